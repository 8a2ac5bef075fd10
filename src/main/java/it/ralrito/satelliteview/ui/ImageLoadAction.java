/*
 * Success callback for the loading streams. It ignores the response body and reads the bytes
 * SaveUpdateAction stored for the fragment's image type. It decodes them, scales them to the
 * screen and shows them with the type's title. Then it hides the progress dialog and toasts the
 * settings.
 */
package it.ralrito.satelliteview.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;

import retrofit.client.Response;

import rx.functions.Action1;

import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.util.AppHelper;
import it.ralrito.satelliteview.image.ImageType;

class ImageLoadAction implements Action1<Response> {

    final SatelliteFragment fragment;

    ImageLoadAction(SatelliteFragment fragment){
        this.fragment = fragment;
    }

    public void showImage(Response response){

        // The image type comes from the "object" argument; null settings or null bytes make the
        // next line throw.
        ViewSettings settings = DatabaseHelper.getInstance().getSettings((ImageType) fragment.getArguments().getSerializable("object"));

        Bitmap satImg = BitmapFactory.decodeByteArray(settings.imageBytes, 0,  settings.imageBytes.length);

        // non-square images are scaled to the screen and rotated by 90 degrees
        if(satImg.getWidth() != satImg.getHeight()){
            Bitmap img = null;
            if(fragment.screenWidth > fragment.screenHeight){
                // In landscape the target size is swapped, so the bitmap is portrait-shaped before
                // the rotation; on a 1920×1080 screen it becomes 1080 wide and 1920 high.
                img = Bitmap.createScaledBitmap(satImg, fragment.screenHeight, fragment.screenWidth, false);
            } else{
                img = Bitmap.createScaledBitmap(satImg, fragment.screenWidth, fragment.screenHeight, false);
            }

            Matrix matrix = new Matrix();
            // The matrix turns the bitmap a quarter turn clockwise.
            matrix.postRotate(90);

            Bitmap rotated = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getWidth(), matrix, false);
            fragment.imageView.setImageBitmap(rotated);
        } else{
            // Square images take imageSize, the shorter screen side: 1080×1080 on a 1920×1080
            // screen.
            Bitmap img = Bitmap.createScaledBitmap(satImg, fragment.imageSize, fragment.imageSize, false);
            fragment.imageView.setImageBitmap(img);
        }

        fragment.titleView.setText(AppHelper.getTitle((ImageType) fragment.getArguments().getSerializable("object")));

        fragment.progressDialog.dismiss();

        Toast.makeText(AppHelper.getContext(), settings.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void call(Response response) {
        showImage(response);
    }
}
