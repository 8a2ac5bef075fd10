package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import it.ralrito.satelliteview.R;

import java.util.Calendar;

/**
 * Activity for calendar view.
 */
public class CalendarActivity extends Activity {

    /**
     * DatePickerDialog instance
     */
    DatePickerDialog datePicker;
    /**
     * TimePickerDialog instance
     */
    TimePickerDialog timePicker;
    /**
     * Text edit field for day
     */
    EditText dayField;
    /**
     * Text edit field for month value
     */
    EditText monthField;
    /**
     * Text edit field for year
     */
    EditText yearField;
    /**
     * Text edit field for hour
     */
    EditText hourField;
    /**
     * Text edit field for minute
     */
    EditText minuteField;
    /**
     * Input method manager instance
     */
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // get the input method manager
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // get instance from calendar and extract date values
        final Calendar instance = Calendar.getInstance();
        // All five values come from one Calendar snapshot, so the date and time belong to the same
        // instant even across a minute or midnight boundary.
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int month = instance.get(Calendar.MONTH);
        int year = instance.get(Calendar.YEAR);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);

        dayField = (EditText) findViewById(R.id.daytext);
        dayField.setText(String.valueOf(day));
        // Each of the three date fields gets its own listener that opens the date dialog, so
        // tapping any part of the date opens the same picker.
        dayField.setOnClickListener(new OpenDateDialogListener(this));
        monthField = (EditText) findViewById(R.id.monthtext);
        // Calendar.MONTH counts from 0, so March (2) is shown as "3". The date picker below still
        // gets the raw zero-based value.
        monthField.setText(String.valueOf(month + 1));
        monthField.setOnClickListener(new OpenDateDialogListener(this));
        yearField = (EditText) findViewById(R.id.yeartext);
        yearField.setText(String.valueOf(year));
        yearField.setOnClickListener(new OpenDateDialogListener(this));
        // init text field for hours
        hourField = (EditText) findViewById(R.id.hourtext);
        hourField.setText(String.valueOf(hour));
        hourField.setOnClickListener(new OpenTimeDialogListener(this));
        // init text field for minutes
        minuteField = (EditText) findViewById(R.id.minutetext);
        minuteField.setText(String.valueOf(minute));
        minuteField.setOnClickListener(new OpenTimeDialogListener(this));

        // Create picker dialogs
        datePicker = new DatePickerDialog(this, new CalendarDateSetListener(this), year, month, day);
        // The last argument is true for a 24-hour view, matching HOUR_OF_DAY (0-23) shown in the
        // hour field.
        timePicker = new TimePickerDialog(this, new CalendarTimeSetListener(this), hour, minute, true);

        // add click listener for confirm button
        Button updateBtn = (Button) findViewById(R.id.updateButton);
        updateBtn.setOnClickListener(new CalendarConfirmListener(this));
    }
}
