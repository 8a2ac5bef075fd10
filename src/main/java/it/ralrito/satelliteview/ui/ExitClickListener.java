/*
 * Negative button of the error dialog; it finishes the whole hosting activity, not just the
 * fragment.
 */
package it.ralrito.satelliteview.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final SatelliteFragment fragment;

    ExitClickListener(SatelliteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
