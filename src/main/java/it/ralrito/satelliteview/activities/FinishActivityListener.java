/*
 * Dialog button handler that finishes the main activity itself rather than only the dialog.
 */
package it.ralrito.satelliteview.activities;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FinishActivityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
