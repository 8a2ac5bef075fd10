package it.ralrito.satelliteview.activities;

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
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        // The chosen list item's text becomes the Intent action, which the caller reads as the
        // result.
        this.activity.setResult(-1, new Intent((String) parent.getAdapter().getItem(position)));
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(parent.getWindowToken(), 2);
        // The keyboard is hidden before finishing, through the list's window, focused or not.
        this.activity.finish();
    }
}
