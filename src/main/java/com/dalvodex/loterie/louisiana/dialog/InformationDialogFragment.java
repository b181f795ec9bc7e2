/*
 * Builds an alert dialog from the dialog_information layout, with a title, a subtitle and up to
 * two buttons whose labels and reported types come from InformationDialogAction values. The values
 * are set through the constructor or the setters before the dialog is created. onCreateDialog
 * hides any text that is empty and any button whose action is null. A tap dismisses the dialog and
 * then passes the button's type to the InformationDialogFragmentListener.
 */
package com.dalvodex.loterie.louisiana.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalvodex.loterie.louisiana.R;
import com.dalvodex.loterie.louisiana.util.helper.TypefacesHelper;
import com.dalvodex.loterie.louisiana.util.helper.UiHelper;

public class InformationDialogFragment extends DialogFragment {
    /**
     * Values are held only in fields. A fragment built through the empty constructor starts with
     * every field null and shows no text or buttons unless the setters run before onCreateDialog.
     */
    private String mTitle;
    private String mSubtitle;
    private InformationDialogAction mActionLeft;
    private InformationDialogAction mActionRight;
    private InformationDialogFragmentListener mInformationDialogFragmentInteface;

    public InformationDialogFragment() {

    }

    public InformationDialogFragment(InformationDialogFragmentListener informationDialogFragmentInteface,
                                     String title, String subtitle, InformationDialogAction actionLeft,
                                     InformationDialogAction actionRight) {
        this.mInformationDialogFragmentInteface = informationDialogFragmentInteface;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mActionLeft = actionLeft;
        this.mActionRight = actionRight;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
    }

    public void setActionLeft(InformationDialogAction actionLeft) {
        this.mActionLeft = actionLeft;
    }

    public void setActionRight(InformationDialogAction actionRight) {
        this.mActionRight = actionRight;
    }

    /**
     * A fragment built through the empty constructor has a null listener until this is called.
     */
    public void setInformationDialogFragmentListener(InformationDialogFragmentListener informationDialogFragmentInteface) {
        this.mInformationDialogFragmentInteface = informationDialogFragmentInteface;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppThemeNoTitleDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_information, null);
        // Example: a reported screen width of 1080 pixels gives a minimum width of 864; the cast
        // drops any fraction.
        view.setMinimumWidth((int) (UiHelper.getScreenWidth(getActivity()) * 0.8f));

        TextView title = (TextView) view.findViewById(R.id.title);
        // A null or empty title hides the view rather than leaving a blank line.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Light.ttf"));
            title.setText(mTitle);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
        if (!TextUtils.isEmpty(mSubtitle)) {
            subtitle.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Light.ttf"));
            subtitle.setText(mSubtitle);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // Set when either button is missing, so the separator stays only when both buttons are
        // shown.
        boolean hideSeparator = false;
        if (mActionLeft != null) {
            cancel.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Light.ttf"));
            cancel.setText(mActionLeft.action);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called with no null check, so one must be set before a
                    // button can be tapped. Dismissal is requested first, so a listener that opens
                    // another dialog does so after this one has been asked to close.
                    dismiss();
                    mInformationDialogFragmentInteface.onActionClicked(mActionLeft.type);
                }
            });
        } else {
            cancel.setVisibility(View.GONE);
            hideSeparator = true;
        }

        TextView ok = (TextView) view.findViewById(R.id.ok);
        if (mActionRight != null) {
            ok.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Light.ttf"));
            ok.setText(mActionRight.action);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    mInformationDialogFragmentInteface.onActionClicked(mActionRight.type);
                }
            });
        } else {
            // A null right action hides the OK button and, through hideSeparator, the separator
            // too.
            ok.setVisibility(View.GONE);
            hideSeparator = true;
        }

        if (hideSeparator) {
            View separator = view.findViewById(R.id.center);
            separator.setVisibility(View.GONE);
        }

        builder.setView(view);
        return builder.create();
    }
}
