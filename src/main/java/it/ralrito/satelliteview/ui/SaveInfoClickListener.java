/*
 * Tap handler on the image that only shows the save_msg_info hint as a toast; saving is done by
 * the long-press handler.
 */
package it.ralrito.satelliteview.ui;

import android.view.View;
import android.widget.Toast;

import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.util.AppHelper;

class SaveInfoClickListener implements View.OnClickListener {

    final SatelliteFragment fragment;
    SaveInfoClickListener(SatelliteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(AppHelper.getContext(), R.string.save_msg_info, Toast.LENGTH_LONG).show();
    }
}
