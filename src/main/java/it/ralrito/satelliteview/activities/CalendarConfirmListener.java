package it.ralrito.satelliteview.activities;

import android.content.Intent;
import android.view.View;

class CalendarConfirmListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarConfirmListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Integer.valueOf throws NumberFormatException if any field is empty or not a number,
            // before any result is set.
            int month = Integer.valueOf(this.activity.monthField.getText().toString()).intValue();
            int day = Integer.valueOf(this.activity.dayField.getText().toString()).intValue();
            int hour = Integer.valueOf(this.activity.hourField.getText().toString()).intValue();
            int minute = Integer.valueOf(this.activity.minuteField.getText().toString()).intValue();
            // Zero-pads the number of each part below 10 so the action string reads like
            // "2015-03-07 09:05:00" even for a typed "09"; the year is never padded, and seconds are
            // always 00.
            this.activity.setResult(-1, new Intent(String.format("%s-%s-%s %s:%s:00", new Object[]{this.activity.yearField.getText(), month < 10 ? "0" + month : this.activity.monthField.getText(), day < 10 ? "0" + day : this.activity.dayField.getText(), hour < 10 ? "0" + hour : this.activity.hourField.getText(), minute < 10 ? "0" + minute : this.activity.minuteField.getText()})));
            this.activity.finish();
        } catch (NumberFormatException e) {
            // The screen stays open with no result, so the user can correct the field.
        }
    }
}
