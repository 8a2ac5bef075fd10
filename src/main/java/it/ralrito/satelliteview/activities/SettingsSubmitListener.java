/*
 * Gathers the settings form (latitude and longitude as whole and decimal parts, altitude, and the
 * N/S and E/W radio choices) into a Bundle. It returns that Bundle as the activity result, hides
 * the keyboard and finishes. Each radio group must have a checked button: its id is looked up as a
 * view and its text is read.
 */
package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import it.ralrito.satelliteview.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SettingsSubmitListener implements View.OnClickListener {
    final RadioGroup ewGroup;
    final RadioGroup nsGroup;
    final SettingsActivity activity;

    SettingsSubmitListener(SettingsActivity settingsActivity, RadioGroup nsGroup, RadioGroup ewGroup) {
        this.activity = settingsActivity;
        this.nsGroup = nsGroup;
        this.ewGroup = ewGroup;
    }

    @Override
    public void onClick(View v) {
        // getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById then finds no
        // view, so a checked button is a precondition.
        int nsSelectedRadioButtonId = this.nsGroup.getCheckedRadioButtonId();
        int ewSelectedRadioButtonId = this.ewGroup.getCheckedRadioButtonId();
        RadioButton nsSelectedRadioButton = (RadioButton) this.activity.findViewById(nsSelectedRadioButtonId);
        RadioButton ewSelectedRadioButton = (RadioButton) this.activity.findViewById(ewSelectedRadioButtonId);
        String ns = (String) nsSelectedRadioButton.getText();
        String ew = (String) ewSelectedRadioButton.getText();
        EditText latGradi = (EditText) this.activity.findViewById(R.id.editLatGradi);
        EditText latDecimali = (EditText) this.activity.findViewById(R.id.editLatDecimali);
        EditText lonGradi = (EditText) this.activity.findViewById(R.id.editLonGradi);
        EditText lonDecimali = (EditText) this.activity.findViewById(R.id.editLonDecimali);
        EditText alt = (EditText) this.activity.findViewById(R.id.editAlt);
        try {
            Bundle bundle = new Bundle();
            // The two latitude fields are joined with a dot, e.g. "45" and "123" give "45.123",
            // and URL-encoding leaves that unchanged; empty fields still yield ".".
            bundle.putString("lat", URLEncoder.encode(latGradi.getText().toString() + "." + latDecimali.getText().toString(), "UTF-8"));
            bundle.putString("lon", URLEncoder.encode(lonGradi.getText().toString() + "." + lonDecimali.getText().toString(), "UTF-8"));
            bundle.putString("alt", URLEncoder.encode(alt.getText().toString(), "UTF-8"));
            // The hemisphere labels are stored as the button text, without URL-encoding.
            bundle.putString("ns", ns);
            bundle.putString("ew", ew);
            Log.i(getClass().getName(), "Bundle : " + bundle.toString());
            // Parameters travel as a Bundle under "POST_PARAMS".
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("POST_PARAMS", bundle));
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Finishing comes after setResult, so the caller receives the Bundle.
            this.activity.finish();
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }
}
