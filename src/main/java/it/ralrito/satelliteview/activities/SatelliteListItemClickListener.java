/*
 * Returns the tapped satellite list entry as the activity result, hides the soft keyboard and
 * closes the list screen.
 */
package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SatelliteListItemClickListener implements AdapterView.OnItemClickListener {
    final SatelliteListActivity activity;

    SatelliteListItemClickListener(SatelliteListActivity satelliteListActivity) {
        this.activity = satelliteListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item text becomes the result Intent's action, so the adapter's items must be Strings
        // or the cast fails before any result is set.
        this.activity.setResult(Activity.RESULT_OK, new Intent((String) parent.getAdapter().getItem(position)));
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(parent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The keyboard is hidden before finishing, through the list's window, focused or not.
        this.activity.finish();
    }
}
