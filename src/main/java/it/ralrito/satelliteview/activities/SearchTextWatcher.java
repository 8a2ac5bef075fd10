/*
 * Feeds each edit of the search field to the list adapter's filter on the given
 * SatelliteListActivity, so the shown entries narrow as the user types; the before and after
 * callbacks do nothing.
 */
package it.ralrito.satelliteview.activities;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SatelliteListActivity activity;

    SearchTextWatcher(SatelliteListActivity satelliteListActivity) {
        this.activity = satelliteListActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters the list by the typed text.
        this.activity.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
