package it.ralrito.satelliteview.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import earthviewer.EarthViewerServer;
import it.ralrito.satelliteview.AppTestCase;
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
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.AlertDialog eula = shownDialog("Satellite View v1.0");
        assertNotNull(eula);
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(first::isFinishing);

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownDialog("Satellite View v1.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(second).getBoolean("eula_1", false));
        assertFalse(second.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownDialog("Satellite View v1.0"));
    }

    @Test
    public void startDownloadsEightTypesAndShowsTheDefaultImage() throws Exception {
        MainActivity activity = startAndLoad();
        assertEquals(8, server.requests.size());
        for (ImageType type : ImageType.values()) {
            ViewSettings settings = DatabaseHelper.getInstance().getSettings(type);
            assertEquals(type != ImageType.CMAP_IMG, settings != null && settings.imageBytes.length > 0);
        }
        ViewSettings shown = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG);
        assertEquals("learth.evif", shown.fileName);
        assertEquals("45.5", shown.latitude);
        assertEquals(activity.minDimension, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap().getWidth());
        assertEquals(shown.toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadOffersRefreshAndExit() throws Exception {
        EarthViewerServer down = new EarthViewerServer(0);
        int port = down.getPort();
        down.stop();
        pointClientAt(port);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.alertDialog.isShowing());
        assertFalse(activity.dialog.isShowing());

        EarthViewerServer up = new EarthViewerServer(port);
        try {
            activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForImage(activity);
            assertEquals(8, up.requests.size());
        } finally {
            up.stop();
        }
        activity.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(activity::isFinishing);
    }
}
