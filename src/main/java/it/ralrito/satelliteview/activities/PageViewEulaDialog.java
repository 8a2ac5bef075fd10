/*
 * Asks for EULA acceptance on the page-view screen, once per installed version code. It reads the
 * version, checks a flag in the default shared preferences, and only when the flag is missing
 * shows a scrollable AlertDialog. PageViewEulaAcceptListener stores the flag, and
 * PageViewEulaCancelListener finishes the context activity.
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

class PageViewEulaDialog {

	final PageViewActivity activity;
	Activity context;
	private String prefKeyPrefix;
	
	public PageViewEulaDialog(final PageViewActivity activity, Activity context) {
		this.activity= activity;
		// This prefix and preferences store are the same ones EulaDialog uses, so accepting in
		// either screen marks the same version as accepted for both.
		this.prefKeyPrefix = "eula_";
		this.context = context;
	}
	
	/**
	 * Returns null, after logging, if this app's own package is not found.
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
		
		// For version code 12 the key is "eula_12"; a new version code finds no flag and asks
		// again.
		final String versionKey = prefKeyPrefix + pi.versionCode;
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as false, so the dialog appears on first use.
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
			
			builder.setTitle(title).setView(scrollView).setPositiveButton(R.string.accept, new PageViewEulaAcceptListener(this, preferences, versionKey))
				.setNegativeButton(R.string.cancel, new PageViewEulaCancelListener(this)).create().show();
		}
	}

	
}
