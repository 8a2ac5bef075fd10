/*
 * RxJava success callback for an image download, which renders the stored default image into the
 * main screen. It decodes the image bytes saved in the default-image settings, fits them to the
 * screen, resets the navigation, requests an ad, hides the progress dialog and shows the settings
 * as a toast.
 */
package it.ralrito.satelliteview.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;

import retrofit.client.Response;

import rx.functions.Action1;

class DownloadResponseAction implements Action1<Response> {
    final MainActivity activity;

    DownloadResponseAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void handleResponse(Response response) {
        ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
        // The response object is not read; the bytes come from the settings stored for the default
        // image.
        Bitmap srcImage = BitmapFactory.decodeByteArray(viewSettings.imageBytes, 0, viewSettings.imageBytes.length);
        if (srcImage.getWidth() != srcImage.getHeight()) {
            // Non-square images are scaled to the display and rotated by 90 degrees
            Bitmap scaleImage;
            // The target size is always portrait, narrow side first: on a 1920x1080 landscape
            // screen the image is scaled to 1080 wide by 1920 tall, so after the 90-degree turn
            // its long side runs across the screen.
            if (this.activity.screenWidth > this.activity.screenHeight) {
                scaleImage = Bitmap.createScaledBitmap(srcImage, this.activity.screenHeight, this.activity.screenWidth, false);
            } else {
                scaleImage = Bitmap.createScaledBitmap(srcImage, this.activity.screenWidth, this.activity.screenHeight, false);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            // Both crop sides are scaleImage.getWidth(), so only a top-left square of that size
            // (1080x1080 in the example above) is rotated and shown.
            this.activity.imageView.setImageBitmap(Bitmap.createBitmap(scaleImage, 0, 0, scaleImage.getWidth(), scaleImage.getWidth(), matrix, false));
        } else {
            // Square images are scaled to minDimension on both sides and not rotated.
            this.activity.imageView.setImageBitmap(Bitmap.createScaledBitmap(srcImage, this.activity.minDimension, this.activity.minDimension, false));
        }
        // Selects the first navigation item, so the screen's tab or list matches the freshly shown
        // default image.
        this.activity.getActionBar().setSelectedNavigationItem(0);
        this.activity.adView.loadAd(new AdRequest.Builder().build());
        // Dismissed only after the image is set, so the progress dialog shown by
        // DownloadSatelliteListener covers the whole download and render.
        this.activity.dialog.dismiss();
        Toast.makeText(this.activity, viewSettings.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void call(Response response) {
        handleResponse(response);
    }
}
