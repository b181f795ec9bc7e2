package com.dalvodex.loterie.louisiana.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.dalvodex.loterie.louisiana.R;

import java.util.Calendar;

/**
 * Dialog that opens a date picker on today's date and reports the picked date to a listener.
 */
public class DatePickerDialogFragment extends DialogFragment {
    private DatePickerDialogFragmentListener mDatePickerFragmentInteface;

    public DatePickerDialogFragment() {

    }

    /**
     * A fragment rebuilt by the system through the empty constructor has no listener in this field
     * and looks one up from its parent fragment or activity when a date is set.
     */
    public DatePickerDialogFragment(DatePickerDialogFragmentListener datePickerFragmentInteface) {
        this.mDatePickerFragmentInteface = datePickerFragmentInteface;
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // A fragment built with the empty constructor has no listener, so use the host instead.
            DatePickerDialogFragmentListener listener = mDatePickerFragmentInteface;
            if (listener == null && getParentFragment() instanceof DatePickerDialogFragmentListener) {
                listener = (DatePickerDialogFragmentListener) getParentFragment();
            } else if (listener == null && getActivity() instanceof DatePickerDialogFragmentListener) {
                listener = (DatePickerDialogFragmentListener) getActivity();
            }
            if (listener != null) {
                listener.onDateSet(selectedYear, selectedMonth, selectedDay);
            }

        }
    };

    // this method create view for your Dialog
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //get today date
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero based, so January is 0.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // getActivity() is null if the fragment is not attached.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.AppThemeNoTitleDialog,
                onDateSetListener, year, month, day);
        //do not allow selecting a future date
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        //return your DatePickerDialog
        return dialog;
    }
}
