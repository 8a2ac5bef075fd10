package it.ralrito.satelliteview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import earthviewer.EarthViewerServer;
import it.ralrito.satelliteview.api.SatelliteClient;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.util.AppHelper;

/**
 * Runs the app against the stand-in Earth viewer on this machine, with a fresh database and client
 * for each test and the EULA of this version accepted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static EarthViewerServer server;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = new EarthViewerServer(0);
        }
        server.requests.clear();
        pointClientAt(server.getPort());
        AppHelper.initialize(RuntimeEnvironment.getApplication());
        renew(DatabaseHelper.class);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("eula_1", true).commit();
    }

    private static void pointClientAt(int port) throws Exception {
        System.setProperty("satelliteview.endpoint", "http://127.0.0.1:" + port);
        renew(SatelliteClient.class);
    }

    /** Points the client at a port where nothing answers, and returns it. */
    protected static int pointClientAtClosedPort() throws Exception {
        EarthViewerServer down = new EarthViewerServer(0);
        int port = down.getPort();
        down.stop();
        pointClientAt(port);
        return port;
    }

    private static void renew(Class<?> singleton) throws Exception {
        Constructor<?> constructor = singleton.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = singleton.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    /** Runs the main looper, as the device would, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Picks a drop-down entry of the host and returns the screen it opens, started as the system would. */
    protected static <T extends Activity> T choose(Activity host, int position, Class<T> screen) throws Exception {
        host.getActionBar().setSelectedNavigationItem(position);
        idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(position, started.requestCode);
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** The showing alert dialog with this title, or null. */
    protected static AlertDialog shownDialog(CharSequence title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && title.toString().equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
