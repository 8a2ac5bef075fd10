/*
 * Declares the Retrofit interface to the remote service, and every call targets the endpoint root
 * path. GET calls fetch the initial page, or an image by id through the "di" query. The
 * form-encoded POSTs send the view parameters or a satellite choice. Each method except
 * getEarthImage returns an Observable that makes its request when subscribed. getEarthImage blocks
 * and returns the Response directly.
 */
package it.ralrito.satelliteview.api;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface HttpApi {

    @GET("/")
    public Observable<Response> getInitialEarthDocument();

    @GET("/")
    public Observable<Response> getInitialSourceDocument(@Query("opt")String option, @Query("img") String imgType);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/")
    public Observable<Response> getUpdatedEarthDocument(
            @Field("opt") String option,
            @Field("lat") String lat,
            @Field("lon") String lon,
            @Field("alt") String alt,
            @Field("ns") String ns,
            @Field("ew") String ew,
            @Field("img") String img,
            @Field("imgsize") String imgSize,
            @Field("date") String date,
            @Field("utc") String utc,
            @Field("jd") String jd
    );

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/")
    public Observable<Response> getSatelliteView(
            @Field("xbird") String xbird
    );

    /**
     * The "di" value is the id that ParseDocumentFunc cuts from the page's img src.
     */
    @GET("/")
    public Observable<Response> getSatelliteImage(
            @Query("di") String name
    );

    @GET("/")
    public Response getEarthImage(
            @Query("di") String name
    );

}
