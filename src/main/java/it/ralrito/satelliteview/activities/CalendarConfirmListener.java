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
        // Integer.valueOf throws NumberFormatException if any field is empty or not a number,
        // before any result is set.
        int month = Integer.valueOf(this.activity.monthEdit.getText().toString()).intValue();
        int day = Integer.valueOf(this.activity.dayEdit.getText().toString()).intValue();
        int hour = Integer.valueOf(this.activity.hourEdit.getText().toString()).intValue();
        int minute = Integer.valueOf(this.activity.minuteEdit.getText().toString()).intValue();
        // Zero-pads each part below 10 so the action string reads like "2015-03-07 09:05:00"; the
        // year is never padded, and seconds are always 00.
        this.activity.setResult(-1, new Intent(String.format("%s-%s-%s %s:%s:00", new Object[]{this.activity.yearEdit.getText(), month < 10 ? "0" + this.activity.monthEdit.getText() : this.activity.monthEdit.getText(), day < 10 ? "0" + this.activity.dayEdit.getText() : this.activity.dayEdit.getText(), hour < 10 ? "0" + this.activity.hourEdit.getText() : this.activity.hourEdit.getText(), minute < 10 ? "0" + this.activity.minuteEdit.getText() : this.activity.minuteEdit.getText()})));
        this.activity.finish();
    }
}
