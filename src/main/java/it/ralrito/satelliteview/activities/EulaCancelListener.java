/*
 * Cancel button for a EULA dialog: it finishes the activity held as the dialog's context, leaving
 * the version key unset so the EULA is asked again.
 */
package it.ralrito.satelliteview.activities;

import android.content.DialogInterface;

class EulaCancelListener implements DialogInterface.OnClickListener {
    final EulaDialog eulaDialog;

    EulaCancelListener(EulaDialog eulaDialog) {
        this.eulaDialog = eulaDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.eulaDialog.context.finish();
    }
}
