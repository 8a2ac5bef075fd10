/*
 * Retry button of the error dialog, which repeats the fragment's default load. If settings are
 * stored for the image type, it re-sends them with updateEarthView. Otherwise it loads the
 * service's initial page. Both paths report to ImageLoadAction or ErrorAction.
 */
package it.ralrito.satelliteview.ui;

import android.content.DialogInterface;

import it.ralrito.satelliteview.api.SatelliteClient;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.image.ImageType;

class RefreshClickListener implements DialogInterface.OnClickListener{


    final SatelliteFragment fragment;

    RefreshClickListener(SatelliteFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewSettings settings = DatabaseHelper.getInstance().getSettings((ImageType) fragment.getArguments().getSerializable("object"));

        if(settings != null) {
            SatelliteClient.getInstance().updateEarthView(settings, ((ImageType)fragment.getArguments().getSerializable("object")).getFileName())
                    .subscribe(new ImageLoadAction(fragment), new ErrorAction(fragment));
        } else{
            SatelliteClient.getInstance().loadEarthView(((ImageType) fragment.getArguments().getSerializable("object")).getFileName())
                    .subscribe(new ImageLoadAction(fragment), new ErrorAction(fragment));
        }

        // The request is asynchronous; results arrive on the main thread after this method
        // returns, so the dialog is shown before any callback can dismiss it.
        fragment.progressDialog.show();
    }
}
