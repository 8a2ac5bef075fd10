// The app's start (no test): runs a launcher activity under Robolectric, its host, against the
// stand-in Earth viewer on this machine, and prints what the screen shows once the downloads end.
//   mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=PageViewActivity]
package it.ralrito.satelliteview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import earthviewer.EarthViewerServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 leaves the choice of a free port to the server, and getPort reads it back.
        EarthViewerServer server = new EarthViewerServer(0);
        // Set before any activity is built, so that the app's requests go to this local server.
        System.setProperty("satelliteview.endpoint", "http://127.0.0.1:" + server.getPort());
        // The -Dactivity property names a class in the activities package by its simple name.
        // MainActivity is used when the property is absent.
        String name = System.getProperty("activity", "MainActivity");
        Activity activity = Robolectric.buildActivity(Class.forName("it.ralrito.satelliteview.activities." + name)
                .asSubclass(Activity.class)).setup().get();
        // Runs the main looper in 50 ms steps while a progress dialog shows. It stops after 30
        // seconds, so a download that never ends still gets a printout.
        for (long end = System.currentTimeMillis() + 30000; downloading() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // "(closed)" marks an activity that has already called finish.
        System.out.println("== " + name + (activity.isFinishing() ? " (closed)" : ""));
        print(activity.getWindow().getDecorView());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Prints the titles of alert dialogs that are still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle());
            }
        }
        server.stop();
    }

    /**
     * A ProgressDialog that is still showing counts as a download in progress.
     */
    private static boolean downloading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the view tree depth first and skips hidden subtrees. It prints the size of bitmap
     * images and any non-empty text, but not edit fields. It descends only into groups that match
     * neither case.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
            System.out.println("image: " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight());
        } else if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
