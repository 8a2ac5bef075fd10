/*
 * Dialog button handler that starts an image download and shows the progress dialog.
 * DownloadResponseAction and DownloadErrorAction receive the outcome, and each of them dismisses
 * that dialog.
 */
package it.ralrito.satelliteview.activities;

import android.content.DialogInterface;

import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;

class DownloadSatelliteListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DownloadSatelliteListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewSettings settings = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
        // If default-image settings are stored, only that image is fetched again, with its file
        // name reset to the default; otherwise every image is fetched.
        if (settings != null) {
            settings.fileName = ImageType.DEFAULT_IMG.getFileName();
            this.activity.fetchImages(settings).subscribe(new DownloadResponseAction(this.activity), new DownloadErrorAction(this.activity));
        } else {
            this.activity.fetchAllImages().subscribe(new DownloadResponseAction(this.activity), new DownloadErrorAction(this.activity));
        }
        // The dialog is shown after subscribing, and one of the two actions dismisses it when the
        // request ends.
        this.activity.dialog.show();
    }
}
