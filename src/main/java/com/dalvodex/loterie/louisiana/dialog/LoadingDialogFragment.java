/*
 * Builds an AlertDialog around the dialog_loading layout; a message passed to the constructor is
 * shown in a condensed font, otherwise the message view is removed from the layout.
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

/**
 * Progress dialog shown while a request runs, with an optional message.
 */
public class LoadingDialogFragment extends DialogFragment {

    private String mMessage;

    /**
     * Android needs a public empty constructor to recreate the fragment; mMessage is not saved to
     * the arguments, so a recreated dialog has no message.
     */
    public LoadingDialogFragment() {
    }

    public LoadingDialogFragment(String message) {
        this.mMessage = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppThemeNoTitleDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        // TextUtils.isEmpty is true for both null and "", so either one hides the message.
        if (!TextUtils.isEmpty(mMessage)) {
            message.setTypeface(TypefacesHelper.get(getActivity(), "fonts/RobotoCondensed-Light.ttf"));
            message.setText(mMessage);
        } else {
            // GONE rather than INVISIBLE, so the missing text takes no space in the dialog.
            message.setVisibility(View.GONE);
        }
        builder.setView(view);
        return builder.create();
    }
}
