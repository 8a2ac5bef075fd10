/*
 * Accept button for a EULA dialog: it stores true under the per-version key from EulaDialog, so
 * showEulaIfNeeded skips that version code from then on, and then closes the dialog.
 */
package it.ralrito.satelliteview.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class EulaAcceptListener implements DialogInterface.OnClickListener {
    final String key;
    final SharedPreferences preferences;
    final EulaDialog eulaDialog;

    EulaAcceptListener(EulaDialog eulaDialog, SharedPreferences preferences, String key) {
        this.eulaDialog = eulaDialog;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(this.key, true);
        // commit writes synchronously, so the flag is stored before the dialog closes; its boolean
        // result is ignored.
        editor.commit();
        dialog.dismiss();
    }
}
