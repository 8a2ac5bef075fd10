/*
 * Drives MainActivity under Robolectric against the local Earth viewer server and checks each flow
 * end to end: the EULA, the start-up downloads, failure and refresh, the drop-down screens,
 * rewind, photo saving and the interstitial ad. startAndLoad and waitForImage idle the looper
 * until the progress dialog is gone and an image is set. returnResult hands a sub-screen's result
 * back as the system would, waits for the round of downloads it triggers, and returns the first
 * request of that round. Request counts come from server.requests, which AppTestCase clears before
 * each test.
 */
package it.ralrito.satelliteview.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import earthviewer.EarthViewerServer;
import it.ralrito.satelliteview.AppTestCase;
import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;

public class MainActivityTest extends AppTestCase {

    private MainActivity startAndLoad() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForImage(activity);
        return activity;
    }

    private static void waitForImage(MainActivity activity) throws Exception {
        idleUntil(() -> !activity.dialog.isShowing() && activity.imageView.getDrawable() != null);
    }

    @Test
    public void eulaShowsOncePerVersionAndCancelCloses() throws Exception {
        // Clearing the preferences removes the EULA acceptance that AppTestCase stores, so the
        // dialog appears.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.AlertDialog eula = shownDialog("Satellite View v1.0");
        assertNotNull(eula);
        // The negative button refuses the EULA, and the activity must then finish.
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(first::isFinishing);

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shownDialog returns null when no such dialog is showing, so this line throws if the
        // second start skips the EULA.
        shownDialog("Satellite View v1.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Acceptance is stored under eula_1, the same key AppTestCase sets before each test.
        idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(second).getBoolean("eula_1", false));
        assertFalse(second.isFinishing());

        // With eula_1 now true, a third start must show no EULA.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownDialog("Satellite View v1.0"));
    }

    @Test
    public void startDownloadsEightTypesAndShowsTheDefaultImage() throws Exception {
        MainActivity activity = startAndLoad();
        // Eight page requests in all. The loop then expects stored settings with a non-empty image
        // for every ImageType except CMAP_IMG, which must have no settings or an empty image.
        assertEquals(8, server.requests.size());
        for (ImageType type : ImageType.values()) {
            ViewSettings settings = DatabaseHelper.getInstance().getSettings(type);
            assertEquals(type != ImageType.CMAP_IMG, settings != null && settings.imageBytes.length > 0);
        }
        ViewSettings shown = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
        assertEquals("learth.evif", shown.fileName);
        assertEquals("45.5", shown.latitude);
        // The shown bitmap must be exactly minDimension wide.
        assertEquals(activity.minDimension, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap().getWidth());
        // The latest toast must be the shown settings' toString, the title followed by the place.
        assertEquals(shown.toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadOffersRefreshAndExitAndNoPhoto() throws Exception {
        // With nothing listening on the port, every request fails. The error dialog must then be
        // showing and the progress dialog closed.
        int port = pointClientAtClosedPort();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.alertDialog.isShowing());
        assertFalse(activity.dialog.isShowing());
        // With no image loaded, the photo menu item shows the no-gallery message instead of
        // saving.
        shadowOf(activity).clickMenuItem(R.id.menu_photo);
        assertNotNull(shownDialog(activity.getString(R.string.no_gallery_save_msg)));

        // A server started on the same port lets the retry succeed.
        EarthViewerServer up = new EarthViewerServer(port);
        try {
            // The positive button refreshes, and the refresh must repeat all eight requests
            // against the new server.
            activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForImage(activity);
            assertEquals(8, up.requests.size());
        } finally {
            up.stop();
        }
        // The negative button of the same dialog closes the activity.
        activity.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(activity::isFinishing);
    }

    /** Hands the finished screen's result back to the main screen and waits for the new image. */
    private static Map<String, String> returnResult(MainActivity main, Activity screen) throws Exception {
        // The sub-screen must already have called finish before its result is handed on.
        assertTrue(screen.isFinishing());
        int requests = server.requests.size();
        // receiveResult matches the screen's start intent to its request code and delivers the
        // stored result code and intent to onActivityResult.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Each result triggers a new round of eight requests. The request at index requests is the
        // first of that round, and it is the one returned.
        idleUntil(() -> server.requests.size() == requests + 8 && !main.dialog.isShowing());
        waitForImage(main);
        return server.requests.get(requests);
    }

    @Test
    public void satelliteListFiltersAndShowsTheViewFromThePick() throws Exception {
        MainActivity main = startAndLoad();
        // Drop-down position 1 opens the satellite list.
        SatelliteListActivity list = choose(main, 1, SatelliteListActivity.class);
        EditText search = list.findViewById(R.id.inputSearch);
        // Typing "La" must leave one entry. The filter publishes its results through the looper,
        // hence the wait.
        search.setText("La");
        idleUntil(() -> list.adapter.getCount() == 1);
        ListView listView = list.findViewById(R.id.list_view);
        // populateItems makes the ListView create its rows, so that performItemClick can click row
        // 0.
        shadowOf(listView).populateItems();
        shadowOf(listView).performItemClick(0);
        // The picked satellite is sent as the xbird field, and its name then appears in the stored
        // default title.
        assertEquals("Landsat 8", returnResult(main, list).get("xbird"));
        assertTrue(DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG).title.contains("Landsat 8"));
    }

    @Test
    public void settingsShowTheStoredPlaceAndReturnTheNewOne() throws Exception {
        MainActivity main = startAndLoad();
        // Position 2 opens the place settings, filled from the stored default settings: latitude
        // "45.5" splits into degrees 45 and decimals 5.
        SettingsActivity settings = choose(main, 2, SettingsActivity.class);
        EditText latDegrees = settings.findViewById(R.id.editLatGradi);
        EditText latDecimals = settings.findViewById(R.id.editLatDecimali);
        assertEquals("45", latDegrees.getText().toString());
        assertEquals("5", latDecimals.getText().toString());
        assertEquals("35785", ((EditText) settings.findViewById(R.id.editAlt)).getText().toString());
        assertTrue(((RadioButton) settings.findViewById(R.id.radioNorth)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.radioEast)).isChecked());

        // Degrees 10 and decimals 25 are joined as "10.25". The longitude 9.2 and view option -l
        // keep their stored values.
        latDegrees.setText("10");
        latDecimals.setText("25");
        ((RadioButton) settings.findViewById(R.id.radioSouth)).performClick();
        settings.findViewById(R.id.updateButton).performClick();
        Map<String, String> request = returnResult(main, settings);
        assertEquals("10.25", request.get("lat"));
        assertEquals("South", request.get("ns"));
        assertEquals("9.2", request.get("lon"));
        assertEquals("-l", request.get("opt"));
        assertEquals("10.25", DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG).latitude);
    }

    @Test
    public void viewsSendTheCheckedViewAndTurnTheMap() throws Exception {
        MainActivity main = startAndLoad();
        // Position 3 opens the views screen, and checking the map sends opt -p.
        ViewsActivity views = choose(main, 3, ViewsActivity.class);
        ((RadioButton) views.findViewById(R.id.radioMap)).performClick();
        views.findViewById(R.id.updateButton).performClick();
        assertEquals("-p", returnResult(main, views).get("opt"));
        // A non-null matrix shows that the map bitmap was made through Bitmap.createBitmap with a
        // transform.
        Bitmap shown = ((BitmapDrawable) main.imageView.getDrawable()).getBitmap();
        assertNotNull(shadowOf(shown).getCreatedFromMatrix());
    }

    @Test
    public void rewindReturnsThePickedTimeAndDownloadsAtIt() throws Exception {
        MainActivity main = startAndLoad();
        // Rewind starts the calendar screen with request code 4. That screen is then built from
        // the recorded intent.
        shadowOf(main).clickMenuItem(R.id.menu_rewind);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, started.intent).setup().get();
        Calendar now = Calendar.getInstance();
        // The fields start on the current year and month. The month is shown one-based, so
        // Calendar's zero-based MONTH gets 1 added.
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), calendar.yearField.getText().toString());
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), calendar.monthField.getText().toString());

        calendar.dayField.performClick();
        assertTrue(calendar.datePicker.isShowing());
        // DatePicker months are zero-based, so 2015, 2, 7 is 7 March 2015, later sent as
        // 2015-03-07.
        calendar.datePicker.updateDate(2015, 2, 7);
        calendar.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        calendar.minuteField.performClick();
        calendar.timePicker.updateTime(9, 5);
        calendar.timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker callbacks fill the fields before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", calendar.dayField.getText().toString());

        // An empty hour must be refused, so the screen stays open.
        calendar.hourField.setText("");
        calendar.findViewById(R.id.updateButton).performClick();
        assertFalse(calendar.isFinishing());
        // Hour "09" with minute 5 gives 09:05:00 in the utc field, and date flag "1" marks a
        // rewind.
        calendar.hourField.setText("09");
        calendar.findViewById(R.id.updateButton).performClick();
        Map<String, String> request = returnResult(main, calendar);
        assertEquals("1", request.get("date"));
        assertEquals("2015-03-07 09:05:00", request.get("utc"));
    }

    @Test
    public void photoSavesTheShownImageToTheGallery() throws Exception {
        MainActivity main = startAndLoad();
        shadowOf(main).clickMenuItem(R.id.menu_photo);
        assertNotNull(shownDialog(main.getString(R.string.gallery_save_msg)));
        // The gallery save must make exactly one insert into the content resolver.
        assertEquals(1, shadowOf(main.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void resultWaitsForTheInterstitialAndTheNextAdLoads() throws Exception {
        MainActivity main = startAndLoad();
        // interstitialAd is private, so it is read by reflection.
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(main);
        // The ad must be loaded both before the views result and after the result's downloads
        // finish.
        assertTrue(ad.isLoaded());
        ViewsActivity views = choose(main, 3, ViewsActivity.class);
        ((RadioButton) views.findViewById(R.id.radioNight)).performClick();
        views.findViewById(R.id.updateButton).performClick();
        assertEquals("-n", returnResult(main, views).get("opt"));
        assertTrue(ad.isLoaded());
    }

    @Test
    public void refusedSettingsShowTheDialogAndRefreshUsesTheStoredOnes() throws Exception {
        MainActivity main = startAndLoad();
        SettingsActivity settings = choose(main, 2, SettingsActivity.class);
        ((EditText) settings.findViewById(R.id.editAlt)).setText("high");
        settings.findViewById(R.id.updateButton).performClick();
        int requests = server.requests.size();
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        idleUntil(() -> main.alertDialog.isShowing());
        assertEquals("high", server.requests.get(requests).get("alt"));

        int toasts = ShadowToast.shownToastCount();
        // Refresh must retry with the stored altitude 35785, not the refused value. The wait ends
        // on the toast shown once an image loads.
        main.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("35785", server.requests.get(server.requests.size() - 1).get("alt"));
        assertFalse(main.dialog.isShowing());
    }
}
