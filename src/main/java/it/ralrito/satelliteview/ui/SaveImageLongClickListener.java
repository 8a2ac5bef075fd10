/*
 * Long-press handler on the image. It reads the stored settings for the "object" image type. If
 * image bytes exist, it decodes them and inserts the bitmap into the device media store. Then it
 * shows a dialog saying whether it saved, with one Close button.
 */
package it.ralrito.satelliteview.ui;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.util.AppHelper;
import it.ralrito.satelliteview.image.ImageType;

class SaveImageLongClickListener implements View.OnLongClickListener {

    final SatelliteFragment fragment;
    /**
     * The fragment's own argument bundle, captured when the view was created.
     */
    final Bundle arguments;

    SaveImageLongClickListener(SatelliteFragment fragment, Bundle arguments){
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    public boolean onLongClick(View v) {

        ViewSettings settings = DatabaseHelper.getInstance().getSettings((ImageType) arguments.getSerializable("object"));

        AlertDialog.Builder builder = new AlertDialog.Builder(AppHelper.getContext())
                .setNeutralButton(R.string.close, new CloseDialogClickListener(this));

        // Settings are null before any load has stored a row; bytes are null if a row exists but
        // no image was saved into it.
        if(settings!=null && settings.imageBytes != null){

            // Title and description are both "SATELLITE_VIEW"; decoding and insertion run on the
            // main thread.
            MediaStore.Images.Media.insertImage(
                    fragment.getActivity().getContentResolver(),
                    BitmapFactory.decodeByteArray(settings.imageBytes, 0,  settings.imageBytes.length),
                    "SATELLITE_VIEW",
                    "SATELLITE_VIEW");

            builder.setTitle(R.string.gallery_save_msg);

        } else{
            builder.setTitle(R.string.no_gallery_save_msg);
        }

        builder.show();

        // Returning true consumes the event, so the tap's save hint does not follow the save.
        return true;
    }
}
