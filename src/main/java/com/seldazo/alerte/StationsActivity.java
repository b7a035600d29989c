/*
 * Shows a searchable list of station names read from an asset file and returns the tapped name in
 * OUT_STATION. The names, and versions of them without accents and in lowercase, are loaded once
 * into static fields shared by all instances, so later launches reuse them. Each change to the
 * search text rebuilds filteredStations from the full list, keeping names whose normalized form
 * contains the normalized query. The adapter, which wraps that same list, is then told to redraw.
 * The intent must name a StationType, which sets the title.
 */
package com.seldazo.alerte;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.Ids;
import common.Layouts;
import common.Strings;
import androidx.appcompat.app.AppCompatActivity;

public class StationsActivity extends AppCompatActivity
{

    /**
     * Maps the ARG_STATION_TYPE intent string to a type. fromValue returns null for anything other
     * than "departure" or "arrival", and onCreate then closes the screen.
     */
    public enum StationType {
        Departure("departure"),
        Arrival("arrival")
        ;

        public String value;

        StationType(String value)
        {
            this.value = value;
        }

        public static StationType fromValue(String value) {
            if("departure".equals(value)) {
                return Departure;
            }
            if("arrival".equals(value)) {
                return Arrival;
            }
            return null;
        }

        public int getTitleResId() {
            switch(this) {
                case Arrival:
                    return Strings.title_arrival;
                case Departure:
                    return Strings.title_departure;
            }
            // Needed because Java requires a return after the switch; both current constants
            // return above.
            return 0;
        }
    }

    /**
     * Filled on first use and kept for the life of the process; null means the file has not been
     * read yet.
     */
    public static List stations;
    /**
     * Key is the trimmed station name, value its accent-free lowercase form; duplicate names share
     * one entry.
     */
    public static HashMap normalizedStations;
    public static List getStations() {
        return stations;
    }
    public static HashMap getNormalizedStations() {
        return normalizedStations;
    }

    // Data
    public List filteredStations = new ArrayList();
    public StationType stationType;

    // UI
    public ListView stationList;

    // Life

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_stations);

        // Init toolbar
        Toolbar toolbar = findViewById(Ids.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        Intent intent = getIntent();
        String strType = intent.getStringExtra("ARG_STATION_TYPE");
        stationType = StationType.fromValue(strType);

        if (stationType == null) {
            Log.e("Transit-Alert", "No station type provided");
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(stationType.getTitleResId());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Only the first instance reads the file. If reading fails partway, both collections stay
        // non-null and keep what was read, so later launches do not retry.
        if(stations == null) {
            stations = new ArrayList();
            normalizedStations = new HashMap();
            // try-with-resources closes both the reader and the stream, and InputStreamReader
            // decodes with the platform default charset.
            try (InputStream input = getAssets().open("com.seldazo.alerte.stations.txt");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {

                String line = reader.readLine();
                while (line != null) {
                    String station = line.trim();
                    stations.add(station);

                    // NFD splits accented letters into a base letter plus combining marks, and
                    // \p{M} removes those marks; for example "Élysée" becomes "Elysee" and then
                    // "elysee".
                    String normalizedStation = java.text.Normalizer.normalize(station, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
                    normalizedStations.put(station, normalizedStation);

                    line = reader.readLine();
                }
            } catch (IOException e) {
                Log.e("Transit-Alert", "Could not load stations", e);
                finish();
            }
        }

        // A copy, so filtering never changes the shared static list.
        filteredStations = new ArrayList(stations);

        stationList = findViewById(Ids.list_view);
        if(stationList == null) {
            Log.e("Transit-Alert", "No list view provided, exiting.");
            finish();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, filteredStations);
        stationList.setAdapter(adapter);

        // Event
        stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // Reads from filteredStations, so the position refers to the visible filtered row
                // and not to the full list.
                result.putExtra("OUT_STATION", (String) filteredStations.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });

        EditText txtSearch = findViewById(Ids.search);
        if (txtSearch != null) {
            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String filter = null;
                    if (s != null) {
                        // The query gets the same normalization as the names, so "ely" and "Ély"
                        // both match "Élysée".
                        filter = java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
                    }

                    filteredStations.clear();
                    // An empty query restores the full list.
                    if (filter == null || filter.length() == 0) {
                        filteredStations.addAll(getStations());
                        ((ArrayAdapter<String>) stationList.getAdapter()).notifyDataSetChanged();
                        return;
                    }

                    List all = getStations();
                    for (int i = 0; i < all.size(); i++) {
                        String station = (String) all.get(i);
                        String normalizedStation = (String) getNormalizedStations().get(station);
                        // contains is a substring test, so the query can match anywhere in the
                        // name, not only at its start.
                        if (normalizedStation != null && normalizedStation.contains(filter)) {
                            filteredStations.add(station);
                        }
                    }

                    ((ArrayAdapter<String>) stationList.getAdapter()).notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
