/*
 * Lists the satellite names from R.array.satellites and lets the user narrow and pick one. Typing
 * in the search field goes to SearchTextWatcher, and taps on a row go to
 * SatelliteListItemClickListener, both given this activity.
 */
package it.ralrito.satelliteview.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import it.ralrito.satelliteview.R;

public class SatelliteListActivity extends Activity {

    private ListView listView;
    /**
     * Package-visible, unlike the other two fields, so classes in this package that hold the
     * activity can reach the adapter.
     */
    ArrayAdapter<String> adapter;
    private EditText searchInput;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_satellite);

        // create view elements
        listView = (ListView) findViewById(R.id.list_view);
        searchInput = (EditText) findViewById(R.id.inputSearch);

        // set text watcher
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // handle list data
        String[] values = getResources().getStringArray(R.array.satellites);
        // generate list array
        adapter = new ArrayAdapter<String>(this, R.layout.satellite_list,
                R.id.satellie_item, values);
        listView.setAdapter(adapter);

        // add listener for selected list
        listView.setOnItemClickListener(new SatelliteListItemClickListener(SatelliteListActivity.this));
    }
}
