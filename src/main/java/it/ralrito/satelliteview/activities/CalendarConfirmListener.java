package it.ralrito.satelliteview.activities;

import android.app.Activity;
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
            // Integer.parseInt throws NumberFormatException if any field is empty or not a number,
            // before any result is set.
            int month = Integer.parseInt(this.activity.monthField.getText().toString());
            int day = Integer.parseInt(this.activity.dayField.getText().toString());
            int hour = Integer.parseInt(this.activity.hourField.getText().toString());
            int minute = Integer.parseInt(this.activity.minuteField.getText().toString());
            // Zero-pads the number of each part below 10 so the action string reads like
            // "2015-03-07 09:05:00" even for a typed "09"; the year is never padded, and seconds are
            // always 00.
            this.activity.setResult(Activity.RESULT_OK, new Intent(String.format("%s-%s-%s %s:%s:00", this.activity.yearField.getText(), month < 10 ? "0" + month : this.activity.monthField.getText(), day < 10 ? "0" + day : this.activity.dayField.getText(), hour < 10 ? "0" + hour : this.activity.hourField.getText(), minute < 10 ? "0" + minute : this.activity.minuteField.getText())));
            this.activity.finish();
        } catch (NumberFormatException e) {
            // The screen stays open with no result, so the user can correct the field.
        }
    }
}
