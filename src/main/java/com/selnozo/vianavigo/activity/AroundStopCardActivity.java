/*
 * Detail screen for one map pin, built from the list of stop points passed in the "stopPoint"
 * extra. onCreate stacks one StopsAdapter per point in a MergeAdapter, with a name header before
 * each point only when there are several. A click on a bus line opens its timetable. The two
 * buttons open AdvancedSearchActivity with a Route that has this stop in either its first or its
 * second place slot. Every screen element that is not a list row comes from the first point.
 */
package com.selnozo.vianavigo.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Direction;
import com.selnozo.vianavigo.model.Place;
import com.selnozo.vianavigo.model.Route;
import com.selnozo.vianavigo.model.StopLine;
import com.selnozo.vianavigo.model.StopPoint;
import com.selnozo.vianavigo.model.Transport;
import com.selnozo.vianavigo.view.AroundStopLineCell;
import com.at.ATParams;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.List;

public class AroundStopCardActivity extends ListActivity implements View.OnClickListener {
    private List<StopPoint> _points = null;
    private Button _leaveButton;
    private Button _goButton;
    private MergeAdapter _mergeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.around_stop_card);
        // The extras must hold the list, and it is assumed to be non-empty, since later steps read
        // element 0.
        _points = getIntent().getExtras().getParcelableArrayList("stopPoint");

        _leaveButton = (Button) findViewById(R.id.leaveButton);
        _leaveButton.setOnClickListener(this);

        _goButton = (Button) findViewById(R.id.goButton);
        _goButton.setOnClickListener(this);


        _mergeAdapter = new MergeAdapter();


        for (int i = 0; i < _points.size(); i ++) {
            // With a single point, the title in onResume already names it, so no header row is
            // added.
            if (_points.size() > 1) {
                View header = (View) getLayoutInflater().inflate(R.layout.stop_header_row, null);

                TextView headerTextView = (TextView) header.findViewById(R.id.headerTextView);
                headerTextView.setText(_points.get(i).getName());

                _mergeAdapter.addView(header);
            }

            // Each adapter keeps only the index of its point, so all adapters read the shared
            // _points list.
            _mergeAdapter.addAdapter(new StopsAdapter(i));
        }


        this.setListAdapter(_mergeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView stopNameTextView = (TextView) this.findViewById(R.id.stopNameTextView);
        // The title and mode icon come from the first point and its first line, which must exist.
        stopNameTextView.setText(_points.get(0).getName() + ", " + _points.get(0).getCityName());

        String mode = _points.get(0).getLines().get(0).getMode();
        int type = Transport.typeForMode(mode);

        ImageView stopLineModeImageView = (ImageView) this.findViewById(R.id.stopLineModeImageView);
        stopLineModeImageView.setImageDrawable(getResources().getDrawable(Transport.pictoIdForGivenType(this, type)));

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        // With several points, positions include header rows, so the point is taken from the
        // sub-adapter that owns the clicked position instead of from a fixed index.
        StopPoint point;
        if (_points.size() == 1)
            point = _points.get(0);
        else
            point = ((StopsAdapter) _mergeAdapter.getAdapter(position)).getPoint();

        StopLine line = (StopLine) _mergeAdapter.getItem(position);

        // only bus lines open a timetable sheet
        if (line.getMode().equals(Transport.nameForType(8))) {
            try {
            	ATParams params = new ATParams();
            	params.setPage("autour_de_moi::vue_detail::fiche_horaire");
            	params.setLevel2("5");
            	params.xt_sendTag();
            } catch (Exception e) {}
            Intent intent = new Intent(this, TimetableBusStationSheet.class);

            intent.putExtra(getString(R.string.busLineKey), line);
            intent.putExtra(getString(R.string.busStationKey), point);
            intent.putExtra(getString(R.string.busLineDirectionKey),
                    ((line.getDirections().size() > 0) ? ((Direction) line.getDirections().get(0)).getSens() : 1));

            this.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AdvancedSearchActivity.class);

        // The same Place is built for both buttons, labelled "name, city".
        Place place = new Place(2, _points.get(0).getCityName(), _points.get(0).getName() + ", " + _points.get(0).getCityName());
        Route route = null;
        if (v.equals(_leaveButton)) {
        	try {
        		ATParams params = new ATParams();
        		params.setPage("autour_de_moi::vue_detail::en_partir");
        		params.setLevel2("5");
        		params.xt_sendTag();
        	} catch (Exception e) {}
            // Leave puts the place in the Route's first slot and go puts it in the second. A click
            // on any other view sends a null route.
            route = new Route(place, null, null);
        }
        else if (v.equals(_goButton)) {
        	try {
        		ATParams params = new ATParams();
        		params.setPage("autour_de_moi::vue_detail::y_aller");
        		params.setLevel2("5");
        		params.xt_sendTag();
        	} catch (Exception e) {}
            route = new Route(null, place, null);
        }

        intent.putExtra("com.selnozo.vianavigo.activity.route_results_activity.route", (Parcelable) route);

        startActivity(intent);
    }

    //////// inner class //////////////
    private class StopsAdapter extends BaseAdapter {

        private int _index;

        public StopsAdapter(int index) {
            super();
            _index = index;
        }

        @Override
        public int getCount() {
            // Row count is the number of lines at this adapter's point.
            return _points.get(_index).getLines().size();
        }

        @Override
        public StopLine getItem(int position) {
            return _points.get(_index).getLines().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so clicks are resolved by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows are reused. The cast below assumes the inflated root is an
                // AroundStopLineCell.
                convertView = getLayoutInflater().inflate(R.layout.around_stop_line_cell, null);
            }
            StopLine line = getItem(position);
            ((AroundStopLineCell) convertView).setLine(line);

            return convertView;
        }

        public StopPoint getPoint() {
            return _points.get(_index);
        }
    }
}
