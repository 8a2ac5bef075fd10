/*
 * Handler for the neutral Close button of the save-result dialog; clicking it dismisses that
 * dialog.
 */
package it.ralrito.satelliteview.ui;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener{

    final SaveImageLongClickListener longClickListener;

    CloseDialogClickListener(SaveImageLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
