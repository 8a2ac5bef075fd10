/*
 * Side step on the image download. It loads the saved settings for the type named by imageName,
 * puts the downloaded body into their imageBytes and saves them back. It relies on
 * ParseDocumentFunc having stored that row first.
 */
package it.ralrito.satelliteview.api;

import android.util.Log;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.image.ImageType;

import rx.functions.Action1;

class SaveUpdateAction implements Action1<Response> {

    final SatelliteClient client;
    final String imageName;

    SaveUpdateAction(SatelliteClient client, String imageName){
        this.client = client;
        this.imageName = imageName;
    }
    public void saveBody(Response response){
        // If no row exists for this type, or the name matches no ImageType, getSettings returns
        // null and the next line throws; RxJava passes that to the error handler.
        ViewSettings settings = DatabaseHelper.getInstance().getSettings(ImageType.fromFileName(imageName));
        settings.imageBytes = ((TypedByteArray) response.getBody()).getBytes();
        Log.d("SATELLITE_VIEW", "Updated: " + DatabaseHelper.getInstance().saveSettings(settings));

    }

    @Override
    public void call(Response response) {
        saveBody(response);
    }
}
