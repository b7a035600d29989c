/*
 * Builds a route-result row in code. The constructor inflates the cell and a separate walking-time
 * view. setContent fills the title, duration, one or two pictograms per transport, walking time
 * and clock times, adding the pictograms and walking view to a RowLayout. The cell registers
 * itself as the RowLayout's delegate on each setContent, and didMeasureLayout then picks a one-row
 * or multi-row background and height before unregistering. setContent casts the context to
 * Activity, so the cell must be created with an Activity context.
 */
package com.selnozo.vianavigo.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.library.RowLayout;
import com.selnozo.library.RowLayoutDelegate;
import com.selnozo.vianavigo.R;
import com.selnozo.vianavigo.model.DetailedRoute;
import com.selnozo.vianavigo.model.Transport;
import com.fedorvlasov.lazylist.ImageLoader;

import java.text.SimpleDateFormat;

public class DetailedRouteCell extends LinearLayout implements
        RowLayoutDelegate {
    private TextView _titleTextView;
    private TextView _durationTextView;
    private LinearLayout _walkingTimeLayout;
    private TextView _walkingTimeTextView;
    private TextView _walkingTitleTextView;
    private TextView _departureTimeTextView;
    private TextView _arrivalTimeTextView;
    private LinearLayout _background;
    private View _infosView;
    private Context _context;
    private ImageLoader _imageLoader;

    public DetailedRouteCell(Context context) {
        super(context);

        _imageLoader = new ImageLoader(context.getApplicationContext());
        _context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.detailed_route_cell, this, true);
        _background = (LinearLayout) findViewById(R.id.results_background);

        _titleTextView = (TextView) findViewById(R.id.titleTextView);
        _durationTextView = (TextView) findViewById(R.id.durationTextView);

        LayoutInflater inflater2 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The walking-time view is inflated without a parent and kept for the cell's lifetime.
        // setContent appends it as the last child of the RowLayout each time.
        _walkingTimeLayout = (LinearLayout) inflater2.inflate(
                R.layout.walking_time_view, null, true);
        _walkingTimeTextView = (TextView) _walkingTimeLayout
                .findViewById(R.id.walkingTimeTextView);
        _walkingTitleTextView = (TextView) _walkingTimeLayout
                .findViewById(R.id.titleTextView);

        _departureTimeTextView = (TextView) findViewById(R.id.departureTimeTextView);
        _arrivalTimeTextView = (TextView) findViewById(R.id.arrivalTimeTextView);
        _infosView = findViewById(R.id.infosView);
    }

    public void setContent(DetailedRoute route) {
        // Route types 1 to 4 map to title strings; any other type leaves titleId at 0.
        int titleId = 0;
        switch (route.get_type()) {
        case 1:
            titleId = R.string.arrivee_plus_tot;
            break;
        case 2:
            titleId = R.string.moins_de_correspondances;
            break;
        case 3:
            titleId = R.string.moins_de_marche;
            break;
        case 4:
            titleId = R.string.horaire_suivant;
            break;
        default:
            break;
        }
        _titleTextView.setText(titleId);

        // Durations of an hour or more show hours and zero-padded minutes. For example, 135 gives
        // 2, the hour abbreviation, 15 and the minute abbreviation, while 65 gives 1 and 05.
        // Shorter durations show minutes only, such as 45 followed by the minute abbreviation.
        if (route.get_durationInMinutes() >= 60) {
            _durationTextView.setText(new StringBuilder().append(
                    route.get_durationInMinutes() / 60).append(" ")
                    .append(getResources().getString(R.string.hour_abbreviation))
                    .append(" ").append(String.format("%02d",
                            (route.get_durationInMinutes() % 60)))
                    .append(" ")
                    .append(getResources().getString(R.string.minute_abbreviation))
                    .toString());
        } else {
            _durationTextView.setText(new StringBuilder().append(
                    route.get_durationInMinutes()).append(" ")
                    .append(getResources().getString(R.string.minute_abbreviation))
                    .toString());
        }

        RowLayout rowLayout = (RowLayout) findViewById(R.id.rowLayout);

        // Clearing first drops the previous route's pictograms. It also detaches the shared
        // walking-time view, which must have no parent before it can be added again below.
        rowLayout.removeAllViews();

        // Registered before the children are added, so the next measure pass reports the row count
        // back to didMeasureLayout.
        rowLayout.setDelegate(this);
        for (Transport transport : route.get_transports()) {
            ImageView imageView = new ImageView(_context);
            imageView.setImageResource(Transport.pictoIdForGivenType(_context,
                    transport.get_type()));
            rowLayout.addView(imageView);
            // Every transport gets its static pictogram. Types other than 8, 32, 128 and 512 also
            // get a remote detailed pictogram, wrapped in a FrameLayout and loaded asynchronously
            // into the inflated ImageView.
            if (transport.get_type() != 8
                    && transport.get_type() != 32
                    && transport.get_type() != 128
                    && transport.get_type() != 512) {
                final FrameLayout frameLayout = new FrameLayout(_context);
                LayoutInflater inflater = ((Activity) _context)
                        .getLayoutInflater();
                // Inflating against this with attachToRoot false gives the picto view layout
                // params from this parent without adding it to the cell; it goes into the frame
                // instead.
                View view = inflater.inflate(R.layout.detailed_picto, this,
                        false);
                ImageView imageView2 = (ImageView) view;
                frameLayout.addView(imageView2);
                rowLayout.addView(frameLayout);
                _imageLoader.DisplayImage(transport.detailedRoutePictoURL(),
                        imageView2);
            }
        }
        // With no transports the walking title is hidden, leaving only the parenthesised walking
        // time, such as 12 and the minute abbreviation in brackets.
        _walkingTitleTextView.setVisibility(((route.get_transports().size() == 0) ? View.GONE
                        : View.VISIBLE));
        rowLayout.addView(_walkingTimeLayout);
        _walkingTimeTextView.setText("(" + route.get_walkingTimeInMinutes()
                + " " + getResources().getString(R.string.minute_abbreviation)
                + ")");

        // Times use a 24-hour HH:mm clock. A null date gives an empty label rather than a
        // formatting call on null.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        _departureTimeTextView.setText(route.get_departureDate() != null ? format.format(route.get_departureDate()) : "");
        _arrivalTimeTextView.setText(route.get_arrivalDate() != null ? format.format(route.get_arrivalDate()) : "");
        // INVISIBLE keeps the info view's space, so the row layout is the same whether or not the
        // route has nivIT.
        _infosView.setVisibility((route.get_nivIT() != null) ? View.VISIBLE : View.INVISIBLE);

        this.requestLayout();
    }

    @Override
    public void didMeasureLayout(RowLayout layout) {
        if (layout.getNumberOfRows() <= 1) {
            _background
                    .setBackgroundResource(R.drawable.results_small_cell_background_selector);
            _background.getLayoutParams().height = (int) (107 * getResources()
                    .getDisplayMetrics().density);
        } else {
            _background
                    .setBackgroundResource(R.drawable.results_big_cell_background_selector);
            _background.getLayoutParams().height = (int) (144 * getResources()
                    .getDisplayMetrics().density);
        }
        this.requestLayout();
        layout.setDelegate(null);
    }
}
