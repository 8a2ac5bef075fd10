/*
 * Shows the EULA for each installed version code until the user accepts it. It reads the version
 * from the package manager, checks a flag in the default shared preferences under a key built from
 * that version, and only when the flag is missing builds a scrollable AlertDialog.
 * EulaAcceptListener sets the flag, and EulaCancelListener finishes the context activity.
 */
package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import it.ralrito.satelliteview.R;

class EulaDialog {

	final MainActivity activity;
	Activity context;
	private String prefKeyPrefix;
	
	public EulaDialog(final MainActivity activity, Activity context) {
		this.activity= activity;
		this.prefKeyPrefix = "eula_";
		this.context = context;
	}
	
	/**
	 * Returns null, after logging, when the package manager cannot find this app's own package
	 * name.
	 */
	private PackageInfo getPackageInfo() 
	{
		PackageInfo pi = null;
		
		try
		{
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Log.e(getClass().getName(), e.toString());
		}
		
		return pi;				
	}
	
	// Shows the EULA once for each version code until it is accepted
	public void showEulaIfNeeded()
	{
		PackageInfo pi = getPackageInfo();
		
		// The key changes with each version code, e.g. "eula_12" for code 12, so an update shows
		// the EULA again even after an earlier acceptance.
		final String versionKey = prefKeyPrefix + pi.versionCode;
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as false, so a first run always shows the dialog.
		final boolean hasBeenShown = preferences.getBoolean(versionKey, false);
		
		if (!hasBeenShown)
		{
			String title = context.getString(R.string.app_name) + " v" + pi.versionName;
			String message = context.getString(R.string.update) + "\n" + "\n" + context.getString(R.string.eula);
		
			TextView messageTextView = new TextView(context);
			messageTextView.setText(message);
			
			ScrollView scrollView = new ScrollView(context);
			scrollView.addView(messageTextView);
		
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			
			// The key and preferences go to the accept listener, so the flag is written in the
			// same place this method reads it.
			builder.setTitle(title).setView(scrollView).setPositiveButton(R.string.accept, new EulaAcceptListener(this, preferences, versionKey))
				.setNegativeButton(R.string.cancel, new EulaCancelListener(this)).create().show();
		}
	}

	
}
