package it.ralrito.satelliteview.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.api.SatelliteClient;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.Observable;

/**
 * Main application activity
 */
public class MainActivity extends Activity implements ActionBar.OnNavigationListener, MediaPlayer.OnCompletionListener {

    /**
     * Admob component
     */
    AdView adView;
    /**
     * Interstitial ad
     */
    private InterstitialAd interstitialAd;
    /**
     * Image view for displaying satellite image
     */
    ImageView imageView;
    /**
     * Dialog for displaying connection problem
     */
    AlertDialog alertDialog;
    /**
     * Progress dialog dor displaying connection progress
     */
    ProgressDialog dialog;
    /**
     * Width size of screen
     */
    int screenWidth;
    /**
     * Height size of screen
     */
    int screenHeight;
    /**
     * Size of minimum screen dimension
     */
    int minDimension;
    /**
     * Last request code from onActivityResult
     */
    int requestCode;
    /**
     * Last result code from onActivityResult
     */
    int resultCode;
    /**
     * Last result intent from onActivityResult
     */
    Intent resultIntent;

    /**
     * Perform fetching to the server for images
     *
     * @param s viewSettings element
     */
    Observable<Response> fetchImages(final ViewSettings s) {
        // Eight requests, one per image type below, all sharing the same settings. CMAP_IMG is not
        // fetched here.
        List<Observable<Response>> observables = new ArrayList<Observable<Response>>();
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.DEFAULT_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.CLOUDY_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.NASA_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.NASA500_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.IRSAT_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.NOAATOPO_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.VAPOUR_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().updateEarthView(s, ImageType.VAPOURBG_IMG.getFileName()));

        // merge runs all requests together, and last() emits only the final response once every
        // one has completed. The first failing request sends the error to the error action, and no
        // response is delivered for the batch.
        return Observable.merge(observables).last();
    }

    /**
     * Perform fetching to the server for images of the passed satellite
     *
     * @param satellite image of satellite
     */
    private Observable<Response> fetchImagesForSatellite(final String satellite) {
        List<Observable<Response>> observables = new ArrayList<Observable<Response>>();
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.DEFAULT_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.CLOUDY_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.NASA_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.NASA500_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.IRSAT_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.NOAATOPO_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.VAPOUR_IMG.getFileName()));
        observables.add(SatelliteClient.getInstance().loadSatelliteView(satellite, ImageType.VAPOURBG_IMG.getFileName()));

        // Same merge/last pattern as fetchImages. Only one response or one error reaches the
        // subscriber per satellite selection.
        return Observable.merge(observables).last();
    }

    /**
     * Load interstitial ad unit
     */
    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // load adRequest
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Handle activity result
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the result intent
     */
    final void handleActivityResult(int requestCode, int resultCode, final Intent data) {
        // check drop down list satellite
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request code 1 comes from drop-down entry 1. The chosen satellite name travels in
            // the result intent's action. data must be non-null whenever the result is RESULT_OK.
            fetchImagesForSatellite(data.getAction())
                    .subscribe(
                            new DownloadResponseAction(this),
                            new DownloadErrorAction(this));
            dialog.show();
        }
        // check granted configuration result
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The DEFAULT_IMG settings are the base for all eight fetches. The coordinates are
            // read from the "POST_PARAMS" bundle under keys lat, lon, alt, ns and ew. If that
            // bundle is absent, getBundleExtra returns null and these lines throw.
            ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
            viewSettings.latitude = data.getBundleExtra("POST_PARAMS").getString("lat");
            viewSettings.longitude = data.getBundleExtra("POST_PARAMS").getString("lon");
            viewSettings.altitude = data.getBundleExtra("POST_PARAMS").getString("alt");
            viewSettings.northSouth = data.getBundleExtra("POST_PARAMS").getString("ns");
            viewSettings.eastWest = data.getBundleExtra("POST_PARAMS").getString("ew");
            viewSettings.view = "-l";

            fetchImages(viewSettings)
                    .subscribe(
                            new DownloadResponseAction(this),
                            new DownloadErrorAction(this));
            dialog.show();
        }

        // check result from views activity
        if (requestCode == 3 && resultCode == RESULT_OK) {
            ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
            // Request code 3: the chosen view arrives as the intent action.
            viewSettings.view = data.getAction();
            viewSettings.option = "-l";

            fetchImages(viewSettings)
                    .subscribe(
                            new DownloadResponseAction(this),
                            new DownloadErrorAction(this));
            dialog.show();
        }
        // check result for rewind image
        if (requestCode == 4 && resultCode == RESULT_OK) {
            ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
            // Request code 4 is started from the rewind menu item. The selected date and time
            // arrive as the intent action and are sent together with rewindFlag "1".
            viewSettings.dateTime = data.getAction();
            viewSettings.option = "-l";
            viewSettings.rewindFlag = "1";

            fetchImages(viewSettings)
                    .subscribe(
                            new DownloadResponseAction(this),
                            new DownloadErrorAction(this));
            dialog.show();
        }
    }

    /**
     * Return an instance of no connection dialog.
     *
     * @return alert dialog instance
     */
    private AlertDialog buildNoConnectionDialog() {
        // generate builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // build alert message
        builder.setTitle(R.string.noConnection)
                .setPositiveButton(R.string.refresh, new DownloadSatelliteListener(this))
                .setNegativeButton(R.string.exit, new FinishActivityListener(this));
        return builder.create();
    }

    /**
     * Perform download of all images
     *
     * @return list of response observables
     */
    final Observable<Response> fetchAllImages() {
        List<Observable<Response>> responseList = new ArrayList<Observable<Response>>();
        // send all request to the server
        responseList.add(SatelliteClient.getInstance().loadEarthView(ImageType.DEFAULT_IMG.getFileName()));
        responseList.add(SatelliteClient.getInstance().loadSourceView(ImageType.CLOUDY_IMG.getFileName()));
        responseList.add(SatelliteClient.getInstance().loadSourceView(ImageType.NASA_IMG.getFileName()));
        responseList.add(SatelliteClient.getInstance().loadSourceView(ImageType.NASA500_IMG.getFileName()));
        responseList.add(SatelliteClient.getInstance().loadSourceView(ImageType.IRSAT_IMG.getFileName()));
        responseList.add(SatelliteClient.getInstance().loadSourceView(ImageType.NOAATOPO_IMG.getFileName()));
        responseList.add(SatelliteClient.getInstance().loadSourceView(ImageType.VAPOUR_IMG.getFileName()));
        responseList.add(SatelliteClient.getInstance().loadSourceView(ImageType.VAPOURBG_IMG.getFileName()));

        // The default image is loaded through loadEarthView and the other seven through
        // loadSourceView. As above, the subscriber sees only the last response or the first error.
        return Observable.merge(responseList).last();
    }

    /**
     * Play device shutter sound
     */
    private void playShutterSound() {
        // check that we have to make a sound
        if (((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamVolume(
                AudioManager.STREAM_NOTIFICATION) != 0) {
            // Plays only when the notification stream volume is above 0. MediaPlayer.create
            // returns null if the file cannot be opened, hence the null check. The player is
            // released in onCompletion once the sound ends.
            MediaPlayer mp = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (mp != null) {
                mp.setOnCompletionListener(this);
                mp.start();
            }
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        mp.release();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The result is kept in fields because, when an interstitial is loaded, it is not handled
        // here and must still be available afterwards. It is handled immediately only when no ad
        // is ready.
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.resultIntent = data;

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            handleActivityResult(this.requestCode, this.resultCode, this.resultIntent);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters here: the progress and no-connection dialogs are built before the first
        // fetch subscribes, so the response and error actions can use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize app helper
        AppHelper.initialize(this);

        // Instantiate progress dialog
        dialog = new ProgressDialog(this);
        // Instantiate connection lost dialog
        alertDialog = buildNoConnectionDialog();

        // Create eulaDialog box
        (new EulaDialog(this, this)).showEulaIfNeeded();

        // Initializing the image views
        imageView = (ImageView) findViewById(R.id.imageView);

        // Enable drop down navigation
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        // Create simple array adapter
        final String[] objects = getResources().getStringArray(R.array.itemList);
        SpinnerAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, objects);

        // Enable the list in action bar
        actionBar.setListNavigationCallbacks(adapter, this);

        // Initializing the admob add component
        adView = (AdView) findViewById(R.id.adView);

        // Search initial image width and height
        final Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // minDimension is the shorter screen side, e.g. 1080 for a 1080x1920 display.
        minDimension = Math.min(screenWidth, screenHeight);

        // Start to read images
        fetchAllImages().subscribe(new DownloadResponseAction(this), new DownloadErrorAction(this));
        // prepare progress dialog
        dialog.setMessage(getText(R.string.connectionWait));
        // The progress dialog cannot be dismissed, so the user waits for the initial download to
        // finish or fail.
        dialog.setCancelable(false);
        // finally show it
        dialog.show();

        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // set interstitial callback to manage activity result
        interstitialAd.setAdListener(new MainAdCallback(this));
        // load the first ad, so that a returned result waits for it to close
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // inflating menu
        getMenuInflater().inflate(R.menu.activity_action, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        // Drop-down positions double as request codes (1-3) and must match the checks in
        // handleActivityResult. Position 0 opens nothing.
        switch (itemPosition) {
            case 1:
                startActivityForResult(new Intent(this, SatelliteListActivity.class), 1);
                break;
            case 2:
                startActivityForResult(new Intent(this, SettingsActivity.class), 2);
                break;
            case 3:
                startActivityForResult(new Intent(this, ViewsActivity.class), 3);
                break;
            default:
                break;
        }
        // Returns false for every position, including those that started an activity.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // switch over action
        switch (item.getItemId()) {
            case R.id.menu_photo: {
                // get selected image
                final ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
                // create dialog builder
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setNeutralButton(R.string.close, new DismissDialogListener(this));

                // A null settings row or a row with no image data shows the "not saved" message
                // and plays no sound.
                if (viewSettings != null && viewSettings.imageBytes != null) {
                    // add image to gallery
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(viewSettings.imageBytes, 0, viewSettings.imageBytes.length);
                    // The decoded bitmap is stored in the gallery with "SATELLITE_VIEW" as both
                    // its title and description.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "SATELLITE_VIEW", "SATELLITE_VIEW");

                    // set dialog title
                    builder.setTitle(R.string.gallery_save_msg);
                    // play camera shutter only when we have an image
                    playShutterSound();
                } else {
                    // set dialog title
                    builder.setTitle(R.string.no_gallery_save_msg);
                }
                // show message
                builder.show();
            }
            break;
            case R.id.menu_rewind:
                // Request code 4 is reserved for the rewind calendar and is handled in
                // handleActivityResult.
                startActivityForResult(new Intent(this, CalendarActivity.class), 4);
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }
}
