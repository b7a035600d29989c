/*
 * Shows one stop of a roadmap with its time and name, and can mark the stop as the trip's
 * departure or arrival. The constructor hides the departure/arrival label. enableDepartureArrival
 * reveals and colours that label, sets a flag pictogram and limits the stop name to one line.
 */
package com.selnozo.vianavigo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Stop;

public class RoadmapStopCell extends LinearLayout {
    private TextView _timeTextView;
    private TextView _stopTextView;
    private TextView _departureArrivalTextView;
    private ImageView _pictoImageView;

    /**
     * These are the only two values enableDepartureArrival acts on.
     */
    public static final int TYPE_DEPARTURE  = 0;
    public static final int TYPE_ARRIVAL    = 1;

    public RoadmapStopCell(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.roadmap_stop_cell, this, true);

        _timeTextView = (TextView) findViewById(R.id.roadmapCellTimeTextView);
        _stopTextView = (TextView) findViewById(R.id.roadmapCellStopTextView);
        _departureArrivalTextView = (TextView) findViewById(R.id.roadmapCelldepartureArrivalTextView);
        _pictoImageView = (ImageView) findViewById(R.id.roadmapCellPictoImageView);
        _departureArrivalTextView.setVisibility(View.GONE);
    }

    public void enableDepartureArrival(int type) {
        // Any other value returns before touching the views, leaving the label hidden.
        if (type != TYPE_DEPARTURE && type != TYPE_ARRIVAL) {
            return;
        }
        _departureArrivalTextView.setVisibility(View.VISIBLE);
        // While the label is shown, the stop name is held to a single line.
        _stopTextView.setMaxLines(1);
        if (type == TYPE_DEPARTURE) {
            _departureArrivalTextView.setTextColor(getResources().getColor(R.color.departure_green));
            _departureArrivalTextView.setText(R.string.departure_colon);
            _pictoImageView.setImageResource(R.drawable.departure_flag);
        } else if (type == TYPE_ARRIVAL) {
            _departureArrivalTextView.setTextColor(getResources().getColor(R.color.arrival_red));
            _departureArrivalTextView.setText(R.string.arrival_colon);
            _pictoImageView.setImageResource(R.drawable.arrival_flag);
        }
    }

    public void setStop(Stop stop) {
        // Sets only the two texts; any marking made by enableDepartureArrival stays as it was.
        _timeTextView.setText(stop.get_date());
        _stopTextView.setText(stop.get_name());
    }
}
