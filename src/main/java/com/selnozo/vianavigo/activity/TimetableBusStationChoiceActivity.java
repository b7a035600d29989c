/*
 * Lists the stations of one bus line in one direction and lets the user flip the direction or pick
 * a station. onResume reads the BusLine from the intent and calls updateDirection. That method
 * selects the Direction whose sens matches the field, shows its end station, and requests
 * "/searchPointsFromLineDirection" with the line's external code, the current time and sens.
 * didFetchData rebuilds _stations from "StationPointsList" and refreshes StationsAdapter. The
 * direction button negates sens and reloads, and tapping a station opens the station sheet with
 * the line, the station and sens.
 */
package com.selnozo.vianavigo.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.library.HTTPInterface;
import com.selnozo.library.HTTPInterfaceable;
import com.selnozo.vianavigo.MyApp;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.BusLine;
import com.selnozo.vianavigo.model.BusStation;
import com.selnozo.vianavigo.model.Direction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableBusStationChoiceActivity extends ListActivity implements HTTPInterfaceable, View.OnClickListener {

    private ProgressDialog         _progressDialog;
    /**
     * Created at field initialisation with this activity as the target of didFetchData and
     * didFail.
     */
    private HTTPInterface          _stationsListInterface = new HTTPInterface(this);
    private ImageButton            _changeDirectionButton;
    private BusLine                _line;
    private List<BusStation>       _stations              = new ArrayList<BusStation>();
    private StationsAdapter        _stationsAdapter       = new StationsAdapter();
    private Direction              _currentDirection;
    /**
     * Starts at 1 and is negated by the direction button; once updateDirection has picked a
     * direction, it is set to that direction's sens.
     */
    private int                    sens                   = 1;

    class StationsAdapter extends BaseAdapter {

        public int getCount() {
            return _stations.size();
        }

        public BusStation getItem(int position) {
            return (BusStation) _stations.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * The bold span is set while the builder holds only the name, so only the station name is
         * bold and ", city" stays plain.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getLayoutInflater();
                v = vi.inflate(R.layout.timetable_bus_station_cell, null);
                v.setMinimumHeight(75);
            }
            BusStation station = (BusStation) getItem(position);
            TextView nameTextView = (TextView) v.findViewById(R.id.stationNameTextView);

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(station.getName());
            StyleSpan spanStyle = new StyleSpan(Typeface.BOLD);
            spannable.setSpan(spanStyle, 0, spannable.length(), 0);
            spannable.append(", ");
            spannable.append(station.getCityName());
            nameTextView.setText(spannable);

            // Even rows are white and odd rows gray, computed from the position on every bind, so
            // recycled views get the right color.
            v.setBackgroundColor((position % 2 == 0 ? getResources().getColor(android.R.color.white) : getResources().getColor(
                    R.color.background_gray)));
            return v;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timetable_bus_station_selection);
        setListAdapter(_stationsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, and updateDirection below reloads the stations each time.
        _line = (BusLine) getIntent().getExtras().get(getString(R.string.busLineKey));

        TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
        nameTextView.setText(_line.getCode());

        TextView lineValueTextView = (TextView) findViewById(R.id.lineValueTextView);
        lineValueTextView.setText(_line.getName());

        updateDirection();

        _changeDirectionButton = (ImageButton) findViewById(R.id.changeDirectionButton);
        // Circular directions hide the flip button, as there is no other way to travel.
        _changeDirectionButton.setVisibility(_currentDirection != null && _currentDirection.isCircular() ? View.GONE : View.VISIBLE);
        _changeDirectionButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        if (_progressDialog != null && _progressDialog.isShowing()) {
            _progressDialog.dismiss();
        }
        super.onPause();
    }

    
    private void updateDirection() {
        _progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
        // If several directions share the same sens, the last match wins.
        for (Direction direction : _line.getDirections()) {
            if (direction.getSens() == sens) {
                _currentDirection = direction;
            }
        }
        // _currentDirection is never cleared, so the first-direction fallback applies only on the
        // first call. After a flip with no match, the previous direction stays and sens follows it.
        if (_currentDirection == null && _line.getDirections().size() > 0) {
            _currentDirection = _line.getDirections().get(0);
        }
        // Keeps sens in step with the chosen direction, e.g. a line with only a sens -1 direction
        // makes sens -1 on the first call.
        if (_currentDirection != null) {
            sens = _currentDirection.getSens();
        }
        
        TextView dirValueTextView = (TextView) findViewById(R.id.dirValueTextView);
        String endStation = _currentDirection != null ? _currentDirection.getArrivalName() : null;
        // Falls back to the departure name when the arrival name is null or empty.
        if(_currentDirection != null && (endStation == null || endStation.length() == 0))
        {	
        	endStation = _currentDirection.getDepartureName();
        }
        dirValueTextView.setText(endStation);
        
        String lineId = _line.getExternalCode();
        String lineDirection = sens+"";
        // Local time to the minute with no seconds or zone, sent as the date parameter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        String stringDate = sdf.format(new Date());
        String url = MyApp.webServiceUrl() + "/searchPointsFromLineDirection?lineExternalCode=" + lineId + "&date=" + stringDate
                + "&sens=" + lineDirection;

        _stationsListInterface.getObjectAtURL(url);
    }
    
    public void didFetchData(HTTPInterface fetcher, byte[] data) {

        if (fetcher.equals(_stationsListInterface)) {
            _progressDialog.dismiss();
            if (data != null) {
                String response = (String) new String(data);

                // Replaced before parsing, so in both the errors branch and the JSONException
                // branch the following notify shows an empty list.
                _stations = new ArrayList<BusStation>();
                try {
                    JSONObject resultDictionary = new JSONObject(response);

                    JSONArray errors = resultDictionary.optJSONArray("errors");
                    if (errors == null) {

                        JSONArray stationPoints = resultDictionary.getJSONArray("StationPointsList");
                        for (int i = 0; i < stationPoints.length(); i++) {
                            BusStation station = new BusStation(stationPoints.getJSONObject(i));
                            _stations.add(station);
                        }
                        _stationsAdapter.notifyDataSetChanged();

                    } else {
                        MyApp.showError(this, errors.getJSONObject(0));
                        _stationsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    _stationsAdapter.notifyDataSetChanged();
                    MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
                    e.printStackTrace();
                }
            } else {
                // Null data leaves the previous stations listed.
                MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
            }
        }
    }

    public void didFail(HTTPInterface fetcher) {
        _progressDialog.dismiss();
        MyApp.showAlert(this, R.string.erreur, R.string.pas_de_suite_message);
    }

    public void onClick(View v) {
        // Only the direction button, found by id, triggers a flip.
        if (v.equals(findViewById(R.id.changeDirectionButton))) {
            // Flips between 1 and -1; updateDirection may then reset sens as its own comment
            // describes.
            sens = -sens;
            updateDirection();
        }
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(this, TimetableBusStationSheet.class);
        intent.putExtra(getString(R.string.busLineKey), _line);
        // With no header rows, the list position indexes _stations directly.
        BusStation station = _stations.get(position);
        intent.putExtra(getString(R.string.busStationKey), station);
        // Passes the sens in effect, which matches the stations on screen once the last load has
        // finished.
        intent.putExtra(getString(R.string.busLineDirectionKey), sens);
        startActivity(intent);
    }
}
