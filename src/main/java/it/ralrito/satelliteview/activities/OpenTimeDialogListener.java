package it.ralrito.satelliteview.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OpenTimeDialogListener implements View.OnClickListener {
    final CalendarActivity activity;

    OpenTimeDialogListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onClick(View v) {
        // Same keyboard hiding as the date button, through the tapped field's window.
        this.activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.activity.timePicker.show();
    }
}
