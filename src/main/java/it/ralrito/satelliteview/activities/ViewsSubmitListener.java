/*
 * Turns the checked radio button on the views screen into a one-letter flag and returns it as the
 * result Intent's action.
 */
package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import it.ralrito.satelliteview.R;

class ViewsSubmitListener implements View.OnClickListener {
	final ViewsActivity activity;
	final RadioGroup group;
	
	ViewsSubmitListener(ViewsActivity activity, RadioGroup group) {
		this.activity = activity;
		this.group = group;
	}
	
	@Override
	public void onClick(View v) {
		int selectedId = group.getCheckedRadioButtonId();
		
		// Any other id, including -1 when nothing is checked, falls through to "-l"; for example
		// radioSun gives "-s".
		String values = 
				selectedId == R.id.radioMoon ?
						"-m" : 
							selectedId == R.id.radioSun ? "-s" :
								selectedId == R.id.radioMap ? "-p" : 
									selectedId == R.id.radioNight ? "-n" : "-l";
		
		activity.setResult(Activity.RESULT_OK, new Intent(values));
		
        activity.finish();
	}

}
