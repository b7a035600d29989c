/*
 * Fills a saved-route summary row from a Roadmap: a title with the departure date, the total
 * duration, the departure and arrival clock times, and the route's endpoint names. The constructor
 * inflates the layout and finds the views once, and setContent can then be called repeatedly on
 * the same cell.
 */
package com.selnozo.vianavigo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Roadmap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class RoadmapCell extends LinearLayout {
    private TextView _titleTextView;
    private TextView _durationTextView;
    private TextView _departureTimeTextView;
    private TextView _arrivalTimeTextView;
    private TextView _departureTextView;
    private TextView _arrivalTextView;
    private Context _context;

    public RoadmapCell(Context context) {
        super(context);

        _context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.roadmap_cell, this, true);

        _titleTextView = (TextView) findViewById(R.id.titleTextView);
        _durationTextView = (TextView) findViewById(R.id.durationTextView);

        _departureTimeTextView = (TextView) findViewById(R.id.departureTimeTextView);
        _arrivalTimeTextView = (TextView) findViewById(R.id.arrivalTimeTextView);

        _departureTextView = (TextView) findViewById(R.id.departureTextView);
        _arrivalTextView = (TextView) findViewById(R.id.arrivalTextView);

    }

    public void setContent(Roadmap roadmap) {
        // The title date uses the default locale's default date style, so its form varies by
        // device. It is prefixed with the trajet_du string and " : ".
        DateFormat dateFormat = DateFormat.getDateInstance();
        _titleTextView.setText(new StringBuilder().append(
                _context.getResources().getString(R.string.trajet_du))
                .append(" : ").append(
                        dateFormat.format(roadmap.get_departureDate()))
                .toString());
        // Same rule as in the route cell. For example, 90 minutes shows 1, the hour abbreviation,
        // 30 and the minute abbreviation. Minutes after a full hour are zero-padded, and anything
        // under 60 shows minutes only.
        if (roadmap.get_durationInMinutes() >= 60) {
            _durationTextView.setText(new StringBuilder().append(
                    roadmap.get_durationInMinutes() / 60).append(" ")
                    .append(getResources().getString(R.string.hour_abbreviation))
                    .append(" ").append(String.format("%02d",
                            (roadmap.get_durationInMinutes() % 60)))
                    .append(" ")
                    .append(getResources().getString(R.string.minute_abbreviation))
                    .toString());
        } else {
            _durationTextView.setText(new StringBuilder().append(
                    roadmap.get_durationInMinutes()).append(" ")
                    .append(getResources().getString(R.string.minute_abbreviation))
                    .toString());
        }

        // Both dates are formatted as 24-hour HH:mm with no null check, so the roadmap must
        // provide them; a null date would throw here, as it would for the title.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        _departureTimeTextView.setText(format.format(roadmap.get_departureDate()));
        _arrivalTimeTextView.setText(format.format(roadmap.get_arrivalDate()));

        // The endpoint names require the roadmap's route and its departure and arrival to be
        // present.
        _departureTextView.setText(roadmap.get_route().get_departure().get_name());
        _arrivalTextView.setText(roadmap.get_route().get_arrival().get_name());
    }
}
