/*
 * Runs a bus line search against the web service and shows the results grouped under section
 * headers. onResume sends lineName and, when a location was passed, xPoint and yPoint to
 * "/sortedSearchLine" and shows a progress dialog; HTTPInterface then calls didFetchData or
 * didFail. didFetchData groups lines by full name across "linesOfCity" and then "otherLines",
 * flattens the groups into _searchResults as a String header followed by its BusLine rows, and
 * notifies the adapter. ResultsAdapter tells headers from lines by element type, and
 * onListItemClick opens station choice only for line rows.
 */
package com.selnozo.vianavigo.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.BusLine;
import com.selnozo.vianavigo.model.Direction;
import com.at.ATParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableBusSearchResultsActivity extends ListActivity implements HTTPInterfaceable {

    /**
     * Reads the outer _searchResults on every call, so replacing that list and calling
     * notifyDataSetChanged is how the display is refreshed.
     */
    class ResultsAdapter extends BaseAdapter {

        public ResultsAdapter() {
            super();
        }

        public int getCount() {
            return _searchResults.size();
        }

        public Object getItem(int position) {
            return _searchResults.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
        
       
        /**
         * Headers and lines use separate layouts; since getViewTypeCount returns 2 and
         * getItemViewType splits them, a recycled convertView always comes from the same type as
         * the row being drawn.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = null;
            if (getItemViewType(position) == 0) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getLayoutInflater();
                    v = vi.inflate(R.layout.timetable_bus_search_results_section_header, null);
                }
                TextView textView = (TextView) v.findViewById(R.id.headerTextView);
                textView.setText((String) getItem(position));
                retView = v;
            }
            else {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getLayoutInflater();
                    v = vi.inflate(R.layout.timetable_bus_search_result, null);
                    v.setMinimumHeight(100);
                }

                BusLine busLine = (BusLine) getItem(position);

                if (busLine != null) {
                    TextView textView = (TextView) v.findViewById(R.id.nameTextView);
                    textView.setText(busLine.getCode());
                    // A null background for an empty code clears any cartouche left on a recycled
                    // view.
                    Drawable background = (textView.getText().length() > 0) ? getResources().getDrawable(R.drawable.roadmap_cell_bus_cartouche) : null;
                    textView.setBackgroundDrawable(background);
                    textView.setPadding(5, 5, 5, 5);
                    // Only the first direction is shown, so each line must have at least one
                    // direction or get(0) throws.
                    Direction direction = (Direction) busLine.getDirections().get(0);
                    String stationsString = direction.getDepartureName() + " / " + direction.getArrivalName();

                    // An empty end name drops the separator, e.g. departure "" and arrival "Gare"
                    // shows "Gare" rather than " / Gare".
                    if (direction.getDepartureName() != null && direction.getDepartureName().length() == 0)
                        stationsString = direction.getArrivalName();
                    else if (direction.getArrivalName() != null && direction.getArrivalName().length() == 0)
                        stationsString = direction.getDepartureName();
                    
                    ((TextView) v.findViewById(R.id.startFinishTextView)).setText(stationsString);
                }
                retView = v;
            }
            return retView;
        }
        
        @Override
        public int getItemViewType(int position) {
            // Anything that is not a String counts as a line row, type 1.
            int type = 1;
            
            Object item = getItem(position);
            if (item instanceof String)
                type = 0;
            
            return type; 
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }        
    }

    private ResultsAdapter         _searchResultsAdapter = new ResultsAdapter();
    /**
     * Mixed list: String headers, each followed by the BusLine rows of its group.
     */
    private List<Object>           _searchResults        = new ArrayList<Object>();
    private HTTPInterface          _lineSearchInterface;
    private ProgressDialog         _progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ambiguity);

        // Passes this activity as the callback target; didFetchData compares the fetcher with this
        // field.
        _lineSearchInterface = new HTTPInterface(this);
        
        TextView descriptionTextView = (TextView)findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(getString(R.string.bus_line));
        String busTextSearch = getIntent().getExtras().getString(getString(R.string.busSearchTextKey));
        TextView inputTextView = (TextView)findViewById(R.id.inputTextView);
        inputTextView.setText(busTextSearch);
        setListAdapter(_searchResultsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LAUNCH SEARCH FOR BUS LINE
        Intent intent = getIntent();
        // Runs on every resume, so coming back from station choice issues the search again and
        // shows a new dialog.
        String busTextSearch = getIntent().getExtras().getString(getString(R.string.busSearchTextKey));
        // Create the list of parameters
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("lineName", busTextSearch));
        Location location = (Location) intent.getParcelableExtra("location");
        if (location != null) {
            // Longitude goes in xPoint and latitude in yPoint.
            nameValuePairs.add(new BasicNameValuePair("xPoint", String.valueOf(location.getLongitude())));
            nameValuePairs.add(new BasicNameValuePair("yPoint", String.valueOf(location.getLatitude())));
        }
        _lineSearchInterface.getObjectAtURL(MyApp.webServiceUrl() + "/sortedSearchLine", nameValuePairs);

        // This dialog is dismissed in didFetchData, in didFail or in onPause.
        _progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
    }

    @Override
    protected void onPause() {
        if (_progressDialog != null && _progressDialog.isShowing()) {
            _progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Header rows, type 0, do nothing when tapped.
        if (getListAdapter().getItemViewType(position)!=0){
            BusLine selectedLine = (BusLine) getListAdapter().getItem(position);
            Intent intent = new Intent(TimetableBusSearchResultsActivity.this, TimetableBusStationChoiceActivity.class);
            intent.putExtra(getString(R.string.busLineKey), selectedLine);
            startActivity(intent);
        }
    }

    public void didFetchData(HTTPInterface fetcher, byte[] data) {
        // Callbacks from any other fetcher are ignored.
        if (fetcher.equals(_lineSearchInterface)) {
            _progressDialog.dismiss();
            if (data != null) {
                String response = (String) new String(data);

                // A fresh list replaces the old one; the adapter sees it through the field once
                // notified.
                _searchResults = new ArrayList<Object>();
                try {
                    JSONObject resultDictionary = new JSONObject(response);
                    
                    // The presence of an "errors" array picks the branch, and only its first entry
                    // is shown to the user.
                    JSONArray errors = resultDictionary.optJSONArray("errors");
                    if (errors == null) {
                        // The map finds a group by full name, and the linked list keeps groups in
                        // first-seen order because HashMap has none. Example: linesOfCity A1 (X),
                        // B (Y) and otherLines A2 (X) give [X, A1, A2, Y, B].
                        Map<String, List<BusLine>> busLinesDico = new HashMap<String, List<BusLine>>();
                        List<List<BusLine>> busLinesDicoKeys = new LinkedList<List<BusLine>>();

                        // A missing "Bus" object throws JSONException and ends in the alert below,
                        // while a missing array is simply skipped.
                        JSONArray busLinesArray = resultDictionary.getJSONObject("Bus").optJSONArray("linesOfCity");
                        if (busLinesArray != null) {
                            for (int i = 0; i < busLinesArray.length(); i++) {
                                // Entries for which BusLine.create returns null are skipped.
                                BusLine line = BusLine.create(busLinesArray.getJSONObject(i));
                                if (line != null) {
                                    String fullName = line.getFullName();
                                    if (busLinesDico.get(fullName) == null) {
                                        busLinesDico.put(fullName, new LinkedList<BusLine>());
                                        busLinesDicoKeys.add(busLinesDico.get(fullName));
                                    }
                                    busLinesDico.get(fullName).add(line);
                                }
                            }
                        }
                        // Merges into the same groups, so a full name present in both arrays gets
                        // a single header.
                        busLinesArray = resultDictionary.getJSONObject("Bus").optJSONArray("otherLines");
                        if (busLinesArray != null) {
                            for (int i = 0; i < busLinesArray.length(); i++) {
                                BusLine line = BusLine.create(busLinesArray.getJSONObject(i));
                                if (line != null) {
                                    String fullName = line.getFullName();
                                    if (busLinesDico.get(fullName) == null) {
                                        busLinesDico.put(fullName, new LinkedList<BusLine>());
                                        busLinesDicoKeys.add(busLinesDico.get(fullName));
                                    }
                                    busLinesDico.get(fullName).add(line);
                                }
                            }
                        }
                        
                        for (List<BusLine> linesList : busLinesDicoKeys) {
                            // Each group is non-empty because it is created just before its first
                            // line is added, so get(0) is safe and supplies the header text.
                            _searchResults.add(linesList.get(0).getFullName());
                            for (BusLine line : linesList) {
                                _searchResults.add(line);
                            }
                        }

                        _searchResultsAdapter.notifyDataSetChanged();
                    } else {
                        try
                        {
                            ATParams param =new ATParams();
                            param.setPage("horaires::recherche::erreur_offre");
                            param.setLevel2("5");
                            param.xt_sendTag();
                        }
                        catch(Exception e){}
                        MyApp.showError(this, errors.getJSONObject(0));
                        // _searchResults is already the new empty list here, so this notify clears
                        // the rows on screen.
                        _searchResultsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
                    e.printStackTrace();
                }
            } else {
                // Null data leaves the previous results in place and only shows the alert.
                MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
            }
        }
    }

    /**
     * Unlike didFetchData, this does not check which fetcher failed.
     */
    public void didFail(HTTPInterface fetcher) {
        _progressDialog.dismiss();
        MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
    }
}
