/*
 * Copies a date chosen in a DatePickerDialog into the calendar screen's day, month and year
 * fields, where CalendarConfirmListener later parses and pads them.
 */
package it.ralrito.satelliteview.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CalendarActivity activity;

    CalendarDateSetListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.dayField.setText(String.valueOf(dayOfMonth));
        // The picker counts months from 0, so January arrives as 0 and is written as 1.
        this.activity.monthField.setText(String.valueOf(monthOfYear + 1));
        this.activity.yearField.setText(String.valueOf(year));
    }
}
