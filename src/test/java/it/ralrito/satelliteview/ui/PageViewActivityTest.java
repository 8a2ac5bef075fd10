/*
 * Drives PageViewActivity, a ViewPager of SatelliteFragment pages, under Robolectric against the
 * local server. page finds a page by the tag FragmentPagerAdapter gives it, "android:switcher:"
 * plus the pager id and position. loaded waits until the page has an image and its progress dialog
 * is closed. The tests cover loading a page per image type, tap and long press, drop-down results
 * that show a fragment tagged "satellite" over the pages, the EULA shared with MainActivity, and a
 * failed download with refresh.
 */
package it.ralrito.satelliteview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import earthviewer.EarthViewerServer;
import it.ralrito.satelliteview.AppTestCase;
import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.activities.MainActivity;
import it.ralrito.satelliteview.activities.PageViewActivity;
import it.ralrito.satelliteview.activities.SatelliteListActivity;
import it.ralrito.satelliteview.activities.SettingsActivity;
import it.ralrito.satelliteview.activities.ViewsActivity;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;

public class PageViewActivityTest extends AppTestCase {

    /**
     * Returns null until the pager has created the page at that position.
     */
    private static SatelliteFragment page(FragmentActivity activity, int position) {
        return (SatelliteFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static SatelliteFragment loaded(SatelliteFragment fragment) throws Exception {
        // imageView stays null until the fragment's view exists, so it is checked first.
        idleUntil(() -> fragment.imageView != null && fragment.imageView.getDrawable() != null
                && !fragment.progressDialog.isShowing());
        return fragment;
    }

    private static PageViewActivity startAndLoad() throws Exception {
        PageViewActivity activity = Robolectric.buildActivity(PageViewActivity.class).setup().get();
        // Page 0 is created on the looper after setup, so the test waits for it to exist before
        // waiting for its image.
        idleUntil(() -> page(activity, 0) != null);
        loaded(page(activity, 0));
        return activity;
    }

    @Test
    public void ninePagesEachLoadingItsType() throws Exception {
        PageViewActivity activity = startAndLoad();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Nine pages. The first carries DEFAULT_IMG under the "object" argument, and the first
        // request has no img field.
        assertEquals(9, pager.getAdapter().getCount());
        SatelliteFragment first = page(activity, 0);
        assertEquals(ImageType.DEFAULT_IMG, first.getArguments().getSerializable("object"));
        assertEquals(DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG).title, first.titleView.getText().toString());
        assertNull(server.requests.get(0).get("img"));

        // Jumping to position 5 loads the IRSAT_IMG page, and the toast shows that type's stored
        // settings.
        pager.setCurrentItem(5, false);
        SatelliteFragment irsat = loaded(page(activity, 5));
        assertEquals(ImageType.IRSAT_IMG, irsat.getArguments().getSerializable("object"));
        assertEquals(DatabaseHelper.getInstance().getSettings(ImageType.IRSAT_IMG).toString(), ShadowToast.getTextOfLatestToast());

        // Coming back to page 0 must send a new request whose img is learth.evif, the default
        // type's file name.
        int requests = server.requests.size();
        pager.setCurrentItem(0, false);
        loaded(page(activity, 0));
        idleUntil(() -> server.requests.size() > requests);
        assertEquals("learth.evif", server.requests.get(requests).get("img"));
    }

    @Test
    public void tapGivesTheHintAndLongPressSavesThePage() throws Exception {
        SatelliteFragment first = page(startAndLoad(), 0);
        // A tap only shows a hint. A long press saves to the gallery with one insert.
        first.imageView.performClick();
        assertEquals(first.getString(R.string.save_msg_info), ShadowToast.getTextOfLatestToast());
        first.imageView.performLongClick();
        assertNotNull(shownDialog(first.getString(R.string.gallery_save_msg)));
        assertEquals(1, shadowOf(first.getActivity().getContentResolver()).getInsertStatements().size());
    }

    /** Picks a drop-down entry, uses the screen it opens and returns the view its result opens. */
    private static <T extends Activity> SatelliteFragment chooseAndShow(PageViewActivity activity, int position, Class<T> screen,
                                                                        Consumer<T> use) throws Exception {
        // The opened screen is used, then its result is handed back. The result must show the
        // "satellite" fragment for DEFAULT_IMG after exactly one request, with the drop-down back
        // on position 0.
        T opened = choose(activity, position, screen);
        use.accept(opened);
        int requests = server.requests.size();
        shadowOf(activity).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("satellite") != null);
        SatelliteFragment shown = loaded((SatelliteFragment) activity.getSupportFragmentManager().findFragmentByTag("satellite"));
        assertEquals(requests + 1, server.requests.size());
        assertEquals(ImageType.DEFAULT_IMG, shown.getArguments().getSerializable("object"));
        assertEquals(0, activity.getActionBar().getSelectedNavigationIndex());
        // Back must remove that fragment again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("satellite"));
        return shown;
    }

    @Test
    public void dropDownResultsOpenTheirViewOverThePages() throws Exception {
        PageViewActivity activity = startAndLoad();
        int before = server.requests.size();
        // Row 4 of the unfiltered list is sent as xbird "ISS".
        chooseAndShow(activity, 1, SatelliteListActivity.class, list -> {
            shadowOf((ListView) list.findViewById(R.id.list_view)).populateItems();
            shadowOf((ListView) list.findViewById(R.id.list_view)).performItemClick(4);
        });
        assertEquals("ISS", server.requests.get(before).get("xbird"));

        String stored = DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG).latitude;
        // Updating without changes sends the stored latitude and adds a settingChoose argument to
        // the shown fragment.
        SatelliteFragment place = chooseAndShow(activity, 2, SettingsActivity.class,
                settings -> settings.findViewById(R.id.updateButton).performClick());
        assertTrue(place.getArguments().containsKey("settingChoose"));
        assertEquals(stored, server.requests.get(before + 1).get("lat"));

        // The map view sends opt -p, and its bitmap is made through a matrix.
        SatelliteFragment map = chooseAndShow(activity, 3, ViewsActivity.class, views -> {
            views.findViewById(R.id.radioMap).performClick();
            views.findViewById(R.id.updateButton).performClick();
        });
        assertEquals("-p", server.requests.get(before + 2).get("opt"));
        assertNotNull(shadowOf(((BitmapDrawable) map.imageView.getDrawable()).getBitmap()).getCreatedFromMatrix());
    }

    @Test
    public void eulaIsSharedWithTheMainScreenAndCancelCloses() throws Exception {
        // Clearing the preferences brings the EULA back, and refusing it closes the first screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        PageViewActivity first = Robolectric.buildActivity(PageViewActivity.class).setup().get();
        shownDialog("Satellite View v1.0").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(first::isFinishing);
        Robolectric.buildActivity(PageViewActivity.class).setup();
        // Acceptance given on this screen must also stop MainActivity from showing the EULA.
        shownDialog("Satellite View v1.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownDialog("Satellite View v1.0"));
    }

    @Test
    public void failedPageDownloadOffersRefreshAndExit() throws Exception {
        int port = pointClientAtClosedPort();
        PageViewActivity activity = Robolectric.buildActivity(PageViewActivity.class).setup().get();
        // With the port closed, page 0 shows its error dialog, and a long press reports that there
        // is nothing to save.
        idleUntil(() -> page(activity, 0) != null && page(activity, 0).errorDialog.isShowing());
        SatelliteFragment first = page(activity, 0);
        first.imageView.performLongClick();
        assertNotNull(shownDialog(first.getString(R.string.no_gallery_save_msg)));

        // A server on the same port lets refresh load the page and fill in its title.
        EarthViewerServer up = new EarthViewerServer(port);
        try {
            first.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            loaded(first);
            assertEquals(DatabaseHelper.getInstance().getSettings(ImageType.DEFAULT_IMG).title, first.titleView.getText().toString());
        } finally {
            up.stop();
        }
        // The error dialog's negative button closes the activity.
        first.errorDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(activity::isFinishing);
    }
}
