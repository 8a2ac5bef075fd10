/*
 * Accept button for the PageViewActivity EULA dialog: it stores true under the per-version key
 * from PageViewEulaDialog, so that version code is not asked again, and then closes the dialog.
 */
package it.ralrito.satelliteview.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PageViewEulaAcceptListener implements DialogInterface.OnClickListener {
    final String key;
    final SharedPreferences preferences;
    final PageViewEulaDialog eulaDialog;

    PageViewEulaAcceptListener(PageViewEulaDialog pageViewEulaDialog, SharedPreferences preferences, String key) {
        this.eulaDialog = pageViewEulaDialog;
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(this.key, true);
        // commit writes synchronously, so the flag is stored before the dialog closes.
        editor.commit();
        dialog.dismiss();
    }
}
