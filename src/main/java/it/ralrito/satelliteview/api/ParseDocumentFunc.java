/*
 * Turns a fetched HTML page into stored settings plus an image request. It gathers every named
 * input and select, and the h2 text as the title. It saves them through AppHelper.buildSettings
 * and DatabaseHelper, then returns the Observable that downloads the image named in the img src.
 * It runs as a flatMap step, so the page request, the save and the image request happen in order
 * on one stream.
 */
package it.ralrito.satelliteview.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.Observable;
import rx.functions.Func1;

import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.util.AppHelper;

public class ParseDocumentFunc implements Func1<Response, Observable<Response>> {

    final SatelliteClient client;
    /**
     * File name of the image type, passed both to buildSettings and to the image download, where
     * SaveUpdateAction maps it back to an ImageType.
     */
    private String imageName;

    public ParseDocumentFunc(SatelliteClient client, String imageName) {
        this.client = client;
        this.imageName = imageName;
    }


    public Observable<Response> parseDocument(Response response){
        // The body is decoded with the platform default charset; the "UTF-8" given to Jsoup below
        // does not apply to this step.
        String string = new String(((TypedByteArray) response.getBody()).getBytes());
        Map<String, String> map = new HashMap<>();
        for(Element input : Jsoup.parse(string, "UTF-8").select("input")){
            if(!"".equals(input.attr("name"))){
                // bytes outside ASCII become spaces
                byte[] array = input.attr("value").getBytes();
                for(int i = 0; i < array.length; i++){
                    // Java bytes are signed, so every byte at 0x80 or above reads as -1 or lower.
                    if(array[i]<=-1){
                        array[i] = ' ';
                    }
                }
                // a value with a space is rejoined with a dot, apostrophes dropped
                String[] value = new String(array).split(" ", 2);
                if(value.length > 1){
                    // Example: "45 30'" splits into "45" and "30'", the apostrophe goes, and the
                    // stored value is "45.30".
                    map.put(input.attr("name"), value[0].trim()+"."+value[1].replace("'", "").trim());
                } else{
                    // Single-token values keep the original attribute string, not the
                    // byte-replaced copy.
                    map.put(input.attr("name"), input.attr("value"));
                }
            }
        }
        for(Element select: Jsoup.parse(string, "UTF-8").select("select")){
            if(!"".equals(select.attr("name"))) {
                // Stores the value of the select's first child element, whatever option is marked
                // selected; a select with no children makes child(0) throw.
                map.put(select.attr("name"), select.child(0).val());
            }
        }
        map.put("title", Jsoup.parse(string,"UTF-8").select("h2").text());
        // saveSettings returns 0 after a logged failure instead of throwing, so a failed save does
        // not stop the image request.
        Log.d("SATELLITE_VIEW", "Inserted: " + DatabaseHelper.getInstance().saveSettings(AppHelper.buildSettings(map, imageName)));
        // the image id follows the '=' in the img src
        return client.loadSatelliteImage(Jsoup.parse(string,"UTF-8").select("img").attr("src").split("=")[1], imageName);
    }

    @Override
    public Observable<Response> call(Response response) {
        return parseDocument(response);
    }
}
