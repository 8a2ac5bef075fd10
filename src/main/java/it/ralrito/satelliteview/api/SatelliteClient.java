/*
 * Singleton front for the remote service that chains requests into streams ready to subscribe. The
 * load and update methods fetch a page and pipe it through ParseDocumentFunc, which saves settings
 * and requests the image. They then move delivery to the Android main thread. loadSatelliteImage
 * adds SaveUpdateAction, so the image bytes are stored before subscribers see the response. The
 * plain get methods return the raw page requests without those steps.
 */
package it.ralrito.satelliteview.api;

import retrofit.RestAdapter;
import retrofit.client.Response;

import it.ralrito.satelliteview.model.ViewSettings;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SatelliteClient {


    /**
     * Built eagerly when the class loads, so the RestAdapter exists before any call.
     */
    private static SatelliteClient INSTANCE = new SatelliteClient();

    private HttpApi api;

    private SatelliteClient(){
        // The endpoint can be overridden through the "satelliteview.endpoint" system property;
        // FULL logging writes the headers and bodies of every request and response.
        api = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("satelliteview.endpoint", "http://www.fourmilab.ch/cgi-bin/Earth"))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build()
                .create(HttpApi.class);
    }

    public static SatelliteClient getInstance(){
        return INSTANCE;
    }

    public Observable<Response> updateEarthDocument(ViewSettings settings){
        // Arguments must follow getUpdatedEarthDocument's parameter order, because each value is
        // sent under the field in the same position; for example fileName becomes "img".
        return api.getUpdatedEarthDocument(settings.view, settings.latitude, settings.longitude, settings.altitude, settings.northSouth, settings.eastWest, settings.fileName, settings.imgSize, settings.rewindFlag, settings.dateTime, settings.jd);
    }

    public Observable<Response> updateEarthView(ViewSettings settings, String imageName){
        // Only the subscriber runs on the main thread; parsing and saving run on the thread that
        // delivered the response.
        return updateEarthDocument(settings).flatMap(new ParseDocumentFunc(this, imageName)).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> getSourceDocument(String imageName){
        return api.getInitialSourceDocument("-s", imageName);
    }

    public Observable<Response> loadSatelliteView(String satellite, String imageName){
        return getSatelliteView(satellite).flatMap(new ParseDocumentFunc(this, imageName)).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> getEarthDocument(){
        return api.getInitialEarthDocument();
    }

    public Observable<Response> getSatelliteView(String satellite){
        return api.getSatelliteView(satellite);
    }

    public Observable<Response> loadSatelliteImage(String imageId, String fileName){
        return api.getSatelliteImage(imageId)
                .doOnNext(new SaveUpdateAction(this, fileName))
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<Response> loadEarthView(String imageName){
        return getEarthDocument().flatMap(new ParseDocumentFunc(this, imageName)).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> loadSourceView(String imageName){
        return getSourceDocument(imageName).flatMap(new ParseDocumentFunc(this, imageName)).observeOn(AndroidSchedulers.mainThread());
    }


}
