/*
 * Screen showing one satellite image. When its view is created, it reads the screen size, wires
 * the tap and long-press handlers, loads an ad and starts one request chosen from its arguments.
 * Every branch needs the ImageType "object" argument, which names the image file and keys the
 * stored settings. ImageLoadAction and ErrorAction read the package fields declared here, so these
 * must be set before any callback runs.
 */
package it.ralrito.satelliteview.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.api.SatelliteClient;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.util.AppHelper;
import it.ralrito.satelliteview.image.ImageType;

public class SatelliteFragment extends Fragment{

    /**
     * Screen size in pixels, read from the default display when the view is created.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Shorter screen side, used as the edge of square images.
     */
    int imageSize;
    TextView titleView;
    ImageView imageView;

    /**
     * Shown while a request runs; ImageLoadAction or ErrorAction dismisses it.
     */
    ProgressDialog progressDialog;
    AlertDialog errorDialog;


    private AlertDialog createErrorDialog(){
        // Positive retries through RefreshClickListener, negative finishes the activity.
        return new AlertDialog.Builder(AppHelper.getContext())
                .setTitle(R.string.noConnection)
                .setPositiveButton(R.string.refresh, new RefreshClickListener(this))
                .setNegativeButton(R.string.exit, new ExitClickListener(this))
                .create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both dialogs are created before any request starts, because the callbacks show or
        // dismiss them.
        progressDialog = new ProgressDialog(AppHelper.getContext());
        errorDialog = createErrorDialog();


        View rootView = inflater.inflate(R.layout.fragment_view, container, false);
        Bundle args = getArguments();

        titleView = (TextView) rootView.findViewById(R.id.title);

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        imageSize = Math.min(screenWidth, screenHeight);

        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        imageView.setOnClickListener(new SaveInfoClickListener(this));
        imageView.setOnLongClickListener(new SaveImageLongClickListener(this, args));

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Only the first key present is used, checked in this order: satChoose, settingChoose,
        // viewChoose, then stored settings.
        if(getArguments().containsKey("satChoose")){
                // The satChoose string is posted as the "xbird" form field.
                SatelliteClient.getInstance().loadSatelliteView(getArguments().getString("satChoose"),  ((ImageType)getArguments().getSerializable("object")).getFileName())
                            .subscribe(new ImageLoadAction(this), new ErrorAction(this));

        } else if(getArguments().containsKey("settingChoose")){

                // settingChoose and viewChoose both carry a ViewSettings and are handled the same
                // way.
                ViewSettings settings = (ViewSettings) getArguments().getSerializable("settingChoose");

                SatelliteClient.getInstance().updateEarthView(settings, ((ImageType)getArguments().getSerializable("object")).getFileName())
                            .subscribe(new ImageLoadAction(this), new ErrorAction(this));

        } else if (getArguments().containsKey("viewChoose")) {

            ViewSettings settings = (ViewSettings) getArguments().getSerializable("viewChoose");
            SatelliteClient.getInstance().updateEarthView(settings, ((ImageType)getArguments().getSerializable("object")).getFileName())
                    .subscribe(new ImageLoadAction(this), new ErrorAction(this));


        } else {
            // On first run nothing is stored, so the initial page is loaded; parsing it saves
            // settings that later runs re-send.
            ViewSettings settings = DatabaseHelper.getInstance().getSettings((ImageType) getArguments().getSerializable("object"));

            if(settings != null) {
                SatelliteClient.getInstance().updateEarthView(settings, ((ImageType)getArguments().getSerializable("object")).getFileName())
                        .subscribe(new ImageLoadAction(this), new ErrorAction(this));
            } else {
                SatelliteClient.getInstance().loadEarthView(((ImageType) getArguments().getSerializable("object")).getFileName())
                        .subscribe(new ImageLoadAction(this), new ErrorAction(this));
            }
        }

        // Callbacks are posted to the main thread, which is busy running this method, so none can
        // dismiss the dialog before it is shown.
        progressDialog.show();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
