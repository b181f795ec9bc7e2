/*
 * Callback that receives a TimePicker with the chosen hour and minute.
 */
package com.dalvodex.loterie.louisiana.listener;

import android.widget.TimePicker;

public interface OnTimeSetListener {
	void onTimeSet(TimePicker _view, int _hour, int _minute);
}
