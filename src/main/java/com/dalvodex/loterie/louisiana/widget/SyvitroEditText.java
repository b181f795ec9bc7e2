/*
 * A text field built from the inflated layout_syvitro_edittext layout, which holds an EditText and
 * a FloatLabeledEditText. The constructors that receive an AttributeSet read hint, inputType and
 * imeOptions into fields before init() runs, and init() then applies them to the inner EditText
 * and the floating label. Text access, change listeners and the enabled state are passed through
 * to the inner EditText.
 */
package com.dalvodex.loterie.louisiana.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.LogHelper;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;

public class SyvitroEditText extends LinearLayout implements View.OnTouchListener {


    private Context context;
    private LayoutInflater inflater;

    private EditText editText;
    private FloatLabeledEditText floatLabeledEditText;

    /**
     * Marks inputType as not yet set; init() replaces it with TYPE_CLASS_TEXT.
     */
    public static final int NO_INPUT_TYPE = -999999;

    private int imeOptions;
    private String hint;
    private int inputType = NO_INPUT_TYPE;

    /**
     * This constructor skips initAttrs, so imeOptions stays 0, hint stays null and inputType falls
     * back to TYPE_CLASS_TEXT.
     */
    public SyvitroEditText(final Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public SyvitroEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Must run before init(), which reads the fields this fills in.
        initAttrs(attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public SyvitroEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        // Because attachToRoot is true, the returned view is this layout, so the lookups below
        // search the newly added children.
        final View view = inflater.inflate(R.layout.layout_syvitro_edittext, this, true);
        editText = (EditText) view.findViewById(R.id.edtxt_field);
        floatLabeledEditText = (FloatLabeledEditText) view.findViewById(R.id.float_labeled_edit_text);
        editText.setImeOptions(imeOptions);
        editText.setTypeface(TypefacesHelper.get(context, "fonts/RobotoCondensed-Regular.ttf"));
        if (inputType == NO_INPUT_TYPE) {
            inputType = InputType.TYPE_CLASS_TEXT;
        }
        editText.setInputType(inputType);

        editText.setOnTouchListener(this);

        setHint(hint);
    }

    private void initAttrs(final AttributeSet attrs) {

        // Uses getContext() because initAttrs runs before the context field is assigned.
        final TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.SyvitroEditText);

        final int count = a.getIndexCount();

        for (int i = 0; i < count; ++i) {
            final int attr = a.getIndex(i);
            // indices within the SyvitroEditText styleable: 0 hint, 1 inputType, 2 imeOptions
            switch (attr) {
                case R.styleable.SyvitroEditText_android_hint:
                    hint = a.getString(attr);
                    break;
                case R.styleable.SyvitroEditText_android_imeOptions:
                    imeOptions = a.getInt(attr, InputType.TYPE_NULL);
                    break;
                case R.styleable.SyvitroEditText_android_inputType:
                    inputType = a.getInt(attr, InputType.TYPE_CLASS_TEXT);
                    break;
                default:
                    LogHelper.d("TAG", "Unknown attribute for " + getClass().toString() + ": " + attr);
            }
        }
        // Returns the TypedArray to the framework; it must not be used after this.
        a.recycle();
    }

    public String getText() {
        // Returns an empty string, not null, when the field is empty.
        return editText.getText().toString();
    }

    public void setText(final String text) {
        editText.setText(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself after being made focusable.
        return false;
    }

    public void setHint(final String text) {
        // The hint goes to the floating label, not to the inner EditText.
        floatLabeledEditText.setHint(text);
    }

    public void addEditTextChangedListener(final TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void removeEditTextChangedListener(final TextWatcher textWatcher) {
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Also sets the inner EditText, since the LinearLayout call does not change its children.
        editText.setEnabled(enabled);
    }
}
