/*
 * Screen that shows a radio group of image views and attaches ViewsSubmitListener to its update
 * button, which returns the choice as a short code.
 */
package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import it.ralrito.satelliteview.R;

public class ViewsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.views);

		// If either view is missing or has another type, the error is shown as a toast and logged,
		// and the button gets no listener.
		try {
			Button submit = (Button) findViewById(R.id.updateButton);
			
			RadioGroup group = (RadioGroup)findViewById(R.id.groupView);
		
			submit.setOnClickListener(new ViewsSubmitListener(this, group));
			
			
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			Log.e(getClass().getName(), e.toString());
			
		}

	}
}
