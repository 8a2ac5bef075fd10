package it.ralrito.satelliteview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import it.ralrito.satelliteview.image.ImageType;
import it.ralrito.satelliteview.ui.SatelliteFragment;

import java.util.Map;

/**
 * Adapter for managing interactions between views and fragment pages.
 */
@Deprecated
public class SatellitePagerAdapter extends FragmentPagerAdapter {

    private Map<ImageType, SatelliteFragment> pages;
    private ImageType currentType;

    /**
     * Pager adapter constructor
     *
     * @param fm fragment manager
     */
    public SatellitePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the type of the page on screen
     *
     * @return type of the page on screen
     */
    public ImageType getCurrentType() {
        return currentType;
    }

    /**
     * Set the pages to display
     *
     * @param pages map of pages to show
     */
    public void setPages(Map<ImageType, SatelliteFragment> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // setPages must be called before the pager asks for a count, or this throws
        // NullPointerException on a null map.
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The map's key order picks both the type and the fragment. Keys and values are turned
        // into separate arrays, so the two only line up because they follow the same iteration
        // order. With a LinkedHashMap this is insertion order.
        return (Fragment) pages.values().toArray()[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // the pager calls this for the page on screen
        currentType = (ImageType) pages.keySet().toArray()[position];
    }
}
