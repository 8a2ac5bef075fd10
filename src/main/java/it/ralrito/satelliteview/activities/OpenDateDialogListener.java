package it.ralrito.satelliteview.activities;

import android.view.View;

class OpenDateDialogListener implements View.OnClickListener {
    final CalendarActivity activity;

    OpenDateDialogListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public void onClick(View v) {
        // Flag 2 hides the keyboard only if it was not forced open. The tapped field's window is
        // the activity's, focused or not.
        this.activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 2);
        this.activity.datePicker.show();
    }
}
