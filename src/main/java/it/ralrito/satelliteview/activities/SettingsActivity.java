/*
 * Fills the settings form from the stored DEFAULT_IMG settings and hands both radio groups to
 * SettingsSubmitListener for the update button. Latitude and longitude are split at their first
 * "." into a degrees field and a decimals field. Any exception while filling the form is shown in
 * a toast and logged, leaving the fields after the failing step unset.
 */
package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;

/**
 * General settings activity
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        try {
            // load current viewSettings
            ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);

            // assign settings data to layout items
            EditText editTextDegLat = (EditText) findViewById(R.id.editLatGradi);
            // For "45.123" the degrees field gets "45" and the decimals field "123"; a value
            // without "." makes indexOf return -1, substring throw, and the catch below take over.
            String g = viewSettings.latitude;
            // set degrees
            editTextDegLat.setText(g.substring(0, g.indexOf(".")));
            // set decimals
            EditText editTextDecLat = (EditText) findViewById(R.id.editLatDecimali);
            // Only the first "." splits, so "45.1.2" puts "1.2" in the decimals field.
            editTextDecLat.setText(g.substring(g.indexOf(".") + 1));


            // assign settings data to layout items
            EditText editTextDegLon = (EditText) findViewById(R.id.editLonGradi);
            g = viewSettings.longitude;
            // set degrees
            editTextDegLon.setText(g.substring(0, g.indexOf(".")));
            // set decimals
            EditText editTextDecLon = (EditText) findViewById(R.id.editLonDecimali);
            editTextDecLon.setText(g.substring(g.indexOf(".") + 1));

            EditText editTextAlt = (EditText) findViewById(R.id.editAlt);
            editTextAlt.setText(viewSettings.altitude);

            Button updateButton = (Button) findViewById(R.id.updateButton);

            // get radio groups
            RadioGroup radioGroupEastWest = (RadioGroup) findViewById(R.id.groupEastWest);
            RadioGroup radioGroupNorthSouth = (RadioGroup) findViewById(R.id.groupNorthSouth);
            // check east or west
            if (getString(R.string.westValue).equals(viewSettings.eastWest)) {
                radioGroupEastWest.check(R.id.radioWest);
            } else {
                radioGroupEastWest.check(R.id.radioEast);
            }
            // check north or south
            if (getString(R.string.southValue).equals(viewSettings.northSouth)) {
                radioGroupNorthSouth.check(R.id.radioSouth);
            } else {
                radioGroupNorthSouth.check(R.id.radioNorth);
            }

            // Set action listener to the updateButton
            updateButton.setOnClickListener(new SettingsSubmitListener(this, radioGroupNorthSouth, radioGroupEastWest));
        } catch (Exception e) {
            // The activity stays open after a failure, with only the fields filled before the
            // exception.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(getClass().getName(), e.toString());
        }
    }
}
