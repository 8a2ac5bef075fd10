package it.ralrito.satelliteview.activities;

import android.view.View;

class OpenTimeDialogListener implements View.OnClickListener {
    final CalendarActivity activity;

    OpenTimeDialogListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onClick(View v) {
        // Same keyboard hiding as the date button; it needs a focused view, or getCurrentFocus()
        // returns null.
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
        this.activity.timePicker.show();
    }
}
