/*
 * Cancel button for the PageViewActivity EULA dialog: it finishes the context activity and leaves
 * the version key unset, so the EULA is asked again on the next check.
 */
package it.ralrito.satelliteview.activities;

import android.content.DialogInterface;

class PageViewEulaCancelListener implements DialogInterface.OnClickListener {
    final PageViewEulaDialog eulaDialog;

    PageViewEulaCancelListener(PageViewEulaDialog pageViewEulaDialog) {
        this.eulaDialog = pageViewEulaDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.eulaDialog.context.finish();
    }
}
