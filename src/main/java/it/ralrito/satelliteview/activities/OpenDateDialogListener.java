package it.ralrito.satelliteview.activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OpenDateDialogListener implements View.OnClickListener {
    final CalendarActivity activity;

    OpenDateDialogListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onClick(View v) {
        // HIDE_NOT_ALWAYS hides the keyboard only if it was not forced open. The tapped field's
        // window is the activity's, focused or not.
        this.activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.activity.datePicker.show();
    }
}
