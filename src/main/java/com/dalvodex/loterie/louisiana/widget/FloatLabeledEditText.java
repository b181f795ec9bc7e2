/*
 * A vertical LinearLayout whose first child is a label TextView made in the constructor. addView
 * is overridden so that an EditText added from XML or from code is kept and watched, and the label
 * shows whenever the field holds text. setHint puts the same text on the label and the field.
 */
package com.dalvodex.loterie.louisiana.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one EditText: its hint shows inside the empty field and, once text is typed, floats as a
 * label above it.
 */
public class FloatLabeledEditText extends LinearLayout {

    private TextView mLabelView;
    private EditText mEditText;

    public FloatLabeledEditText(Context context) {
        this(context, null);
    }

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabelView = new TextView(context);
        // INVISIBLE rather than GONE, so the label keeps its space and the field does not move
        // down when text appears.
        mLabelView.setVisibility(View.INVISIBLE);
        // Calls the parent's addView, so the override below is skipped; index -1 appends, and as
        // the constructor runs before any XML children are added, the label comes first.
        super.addView(mLabelView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            // Only the last EditText added is kept here, but every EditText that was added keeps
            // its own watcher and still shows or hides the label.
            mEditText = (EditText) child;
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mLabelView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    public void setHint(String hint) {
        mLabelView.setText(hint);
        // If setHint runs before an EditText is added, only the label gets the hint.
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }
}
