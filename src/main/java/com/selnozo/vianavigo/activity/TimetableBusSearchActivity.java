/*
 * Lets the user choose a bus line name and then start a line search with it. Tapping the text
 * field opens the quick search screen, whose chosen line comes back through onActivityResult and
 * fills the field. The search button sends a page tag through ATParams, then opens the results
 * screen with the text and, if a fix has arrived, the location. A location request starts in
 * onCreate, and its callback stores the fix in a field that both click handlers read. refreshUI
 * keeps the search button disabled while the field is empty.
 */
package com.selnozo.vianavigo.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnozo.library.MyLocation;
import com.selnozo.vianavigo.R;
import com.at.ATParams;

public class TimetableBusSearchActivity extends Activity {

    /**
     * Request code for the quick search screen; onActivityResult only acts on results carrying
     * this code.
     */
    private static final int GET_SEARCH_STRING  = 1;
    private TextView         _busTextSearch;
    /**
     * Stays null until didGetAccurateLocation runs, so a tap made before a fix sends no "location"
     * extra at all.
     */
    private Location         _bestEffortAtLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timetable_bus_search);
        
        View viewResults = findViewById(R.id.searchButton);
        viewResults.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                try
                {
                    ATParams param =new ATParams();
                    param.setPage("horaires::recherche::bouton_recherche-fh-ligne");
                    param.setLevel2("5");
                    param.xt_sendTag();
                }
                catch(Exception e){}
                Intent intent = new Intent(TimetableBusSearchActivity.this, TimetableBusSearchResultsActivity.class);
                if (_bestEffortAtLocation != null) {
                    intent.putExtra("location", _bestEffortAtLocation);
                }
                intent.putExtra(getString(R.string.busSearchTextKey), _busTextSearch.getText().toString());
                startActivity(intent);
            }
        });

        // Assigned after the search button listener is set, which is fine because that listener
        // reads the field only when clicked.
        _busTextSearch = (TextView) findViewById(R.id.editText1);
        _busTextSearch.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                
                Intent intent = new Intent(TimetableBusSearchActivity.this, TimetableBusQuickSearchActivity.class);
                if (_bestEffortAtLocation != null) {
                    intent.putExtra("location", _bestEffortAtLocation);
                }
                startActivityForResult(intent, GET_SEARCH_STRING);
            }
        });

        MyLocation myLocation = new MyLocation();
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            
            public void didNotGetAccurateLocation() {
                try
                {
                    ATParams param =new ATParams();
                    param.setPage("horaires::recherche::erreur_localisation");
                    param.setLevel2("5");
                    param.xt_sendTag();
                }
                catch(Exception e){}
                // USER LOCATION NOT FOUND
            }
            
            public void didGetAccurateLocation(Location location) {
                _bestEffortAtLocation = location;
            }
        };
        boolean needAccurateLocation = false;
        myLocation.getLocation(this, locationResult, 100, 10000, 100, needAccurateLocation);
       
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled quick search leaves the current text and button state as they were.
        if (requestCode == GET_SEARCH_STRING && resultCode == RESULT_OK) {
            String busLine = data.getExtras().getString("busLine");
            _busTextSearch.setText(busLine);
            refreshUI();
        }
    }

    /**
     * Called from onResume and after a quick search result, so the button follows the text, e.g.
     * an empty field disables it.
     */
    private void refreshUI() {
        View viewResults = findViewById(R.id.searchButton);
        viewResults.setEnabled(_busTextSearch.getText().length() > 0);
    }
}
