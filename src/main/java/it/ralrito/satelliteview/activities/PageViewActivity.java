/*
 * Shows one pager page per satellite image type and, when a picker activity returns, puts a single
 * SatelliteFragment for the chosen satellite, location or view into the fragment container.
 * populateFragments fills an ordered map that SatellitePagerAdapter turns into pages, and the
 * adapter records which type is on screen. The action-bar drop-down starts SatelliteListActivity,
 * SettingsActivity or ViewsActivity with request codes 1 to 3. onActivityResult packs the returned
 * choice into a bundle, and showFragment adds the current page type to it before replacing the
 * container's fragment.
 */
package it.ralrito.satelliteview.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import it.ralrito.satelliteview.R;
import it.ralrito.satelliteview.adapter.SatellitePagerAdapter;
import it.ralrito.satelliteview.db.DatabaseHelper;
import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.model.ViewSettings;
import it.ralrito.satelliteview.ui.SatelliteFragment;
import it.ralrito.satelliteview.util.AppHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity containing the fragment pages for each type of satellite image
 */
public class PageViewActivity extends FragmentActivity implements ActionBar.OnNavigationListener {

    private SatellitePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ActionBar actionBar;
    /**
     * Insertion order is page order, because the adapter looks up both the fragment and the type
     * by position in this map's values and keys.
     */
    private Map<ImageType, SatelliteFragment> fragmentMap;

    private void populateFragments() {
        // A LinkedHashMap keeps put order, so position 0 is DEFAULT_IMG, 1 is CMAP_IMG and 8 is
        // VAPOURBG_IMG; putting a type a second time would replace its fragment without adding a
        // page.
        fragmentMap = new LinkedHashMap<ImageType, SatelliteFragment>();

        // Each page gets a fresh bundle whose "object" entry names the type it displays.
        Bundle pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.DEFAULT_IMG);
        SatelliteFragment pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.DEFAULT_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.CMAP_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.CMAP_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.CLOUDY_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.CLOUDY_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.NASA_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.NASA_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.NASA500_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.NASA500_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.IRSAT_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.IRSAT_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.NOAATOPO_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.NOAATOPO_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.VAPOUR_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.VAPOUR_IMG, pageFragment);
        pageBundle = new Bundle();
        pageBundle.putSerializable("object", ImageType.VAPOURBG_IMG);
        pageFragment = new SatelliteFragment();
        pageFragment.setArguments(pageBundle);
        fragmentMap.put(ImageType.VAPOURBG_IMG, pageFragment);
    }

    private void showFragment(Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // add current fragment adding settings to the same bundle
        SatelliteFragment fragment = new SatelliteFragment();
        // The caller's bundle already holds the selection. The type of the page on screen is
        // added to the same bundle.
        args.putSerializable("object", pagerAdapter.getCurrentType());
        fragment.setArguments(args);

        // replace the fragment
        transaction.replace(R.id.fragment_view, fragment, "satellite");
        // Adding the transaction to the back stack lets the back key pop it and undo this
        // replacement.
        transaction.addToBackStack(null);
        // Unlike commit, this does not throw if the activity's state has already been saved, but
        // the transaction may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        // Puts the drop-down back on entry 0, which onNavigationItemSelected ignores, so the
        // picker entry just used no longer shows as selected.
        actionBar.setSelectedNavigationItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check for results
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A satellite choice first moves the pager back to its first page.
            viewPager.setCurrentItem(0);
            Bundle pagesFragmentBundle = new Bundle();
            // The satellite name comes back as the result intent's action string; showFragment
            // later adds the page type under "object".
            pagesFragmentBundle.putString("satChoose", data.getAction());
            showFragment(pagesFragmentBundle);
        }
        // check granted configuration result
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Unlike MainActivity, the settings come from the type of the page on screen rather
            // than always from DEFAULT_IMG. A missing "POST_PARAMS" bundle makes these
            // reads throw.
            ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(pagerAdapter.getCurrentType());
            viewSettings.latitude = data.getBundleExtra("POST_PARAMS").getString("lat");
            viewSettings.longitude = data.getBundleExtra("POST_PARAMS").getString("lon");
            viewSettings.altitude = data.getBundleExtra("POST_PARAMS").getString("alt");
            viewSettings.northSouth = data.getBundleExtra("POST_PARAMS").getString("ns");
            viewSettings.eastWest = data.getBundleExtra("POST_PARAMS").getString("ew");
            viewSettings.view = "-l";

            Bundle pagesFragmentBundle = new Bundle();
            // putSerializable accepts only Serializable values, so ViewSettings must stay
            // Serializable for this to compile; the key tells the fragment which kind of choice
            // the bundle carries.
            pagesFragmentBundle.putSerializable("settingChoose", viewSettings);

            showFragment(pagesFragmentBundle);
        }
        // check result from views activity
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Only view and option are overridden; every other value comes from the stored
            // settings of the type on screen.
            ViewSettings viewSettings = DatabaseHelper.getInstance().getSettings(pagerAdapter.getCurrentType());
            // The chosen view name arrives as the result intent's action.
            viewSettings.view = data.getAction();
            viewSettings.option = "-l";

            Bundle pagesFragmentBundle = new Bundle();
            pagesFragmentBundle.putSerializable("viewChoose", viewSettings);

            showFragment(pagesFragmentBundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_page);

        // Initialize app helper
        AppHelper.initialize(this);

        // Create eulaDialog box
        (new PageViewEulaDialog(this, this)).showEulaIfNeeded();

        // create map of fragments
        populateFragments();

        // create a pager adapter
        pagerAdapter = new SatellitePagerAdapter(getSupportFragmentManager());
        // The map must be set before setAdapter below, since the adapter's getCount reads its
        // size.
        pagerAdapter.setPages(fragmentMap);

        // create the view pager
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        // Enable drop down navigation
        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        // Create simple array adapter
        final String[] objects = getResources().getStringArray(R.array.itemList);
        // The positions of this array's entries are the itemPosition values that
        // onNavigationItemSelected switches on.
        SpinnerAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, objects);

        // add list callbacks
        actionBar.setListNavigationCallbacks(adapter, this);
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        // Each handled position starts a picker whose request code equals the position, which
        // onActivityResult uses to tell results apart; position 0 and any other position start
        // nothing.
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
        return false;
    }
}
