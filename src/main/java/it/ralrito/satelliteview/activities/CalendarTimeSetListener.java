/*
 * Writes the hour (0 to 23) and minute chosen in a TimePickerDialog into the calendar screen's
 * fields, unpadded; padding happens only when the result is confirmed.
 */
package it.ralrito.satelliteview.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CalendarTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final CalendarActivity activity;

    CalendarTimeSetListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.activity.hourField.setText(String.valueOf(hourOfDay));
        this.activity.minuteField.setText(String.valueOf(minute));
    }
}
