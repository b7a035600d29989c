/*
 * A table-layout cell that shows a saved route's departure and arrival names, plus a "via" row
 * only when the route has a via point.
 */
package com.selnozo.vianavigo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.Route;

public class RouteFavoriteCell extends TableLayout {
    private TextView _departureTextView;
    private TextView _arrivalTextView;
    private TextView _viaTextView;
    private TableRow _viaTableRow;

    public RouteFavoriteCell (Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate (R.layout.route_favorite_cell , this, true);
        _departureTextView = findViewById (R.id.departureTextView);
        _viaTextView = findViewById (R.id.viaTextView);
        _arrivalTextView = findViewById (R.id.arrivalTextView);
        _viaTableRow = findViewById (R.id.viaTableRow);
    }

    public void setContent (Route route) {
        // Departure and arrival are dereferenced without checks, so a route must have both.
        _departureTextView.setText (route.get_departure ().get_name ());
        _arrivalTextView.setText (route.get_arrival ().get_name ());
        // The row is hidden rather than cleared, so text from an earlier route stays in it while
        // it is hidden. The text is set only for a non-null via, which keeps a missing via from
        // being dereferenced.
        _viaTableRow.setVisibility (route.get_via () != null ? View.VISIBLE : View.GONE);
        if (route.get_via () != null) {
            _viaTextView.setText (route.get_via ().get_name ());
        }
    }
}
