/*
 * Binds the trip_status layout, one stop row with hours, stations, icons and three StrokeView
 * segments. inflate builds the tree unattached, adds it to the parent only on request, then calls
 * bind. bind finds each of eleven ids under the root, throws with the resource name of the first
 * one missing, and passes the found views to the constructor as separate, cast arguments. The root
 * is not looked up by id: it is the view given to bind, cast to ConstraintLayout and returned by
 * getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.billetique.nfc.ticketing.nl.encours.StrokeView;

/**
 * Binding for trip_status: one stop row of an NL journey (encours/JourneyRows.kt). Every view is required.
 */
public final class TripStatusBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootTravelDetail;
    @NonNull
    public final TextView hour;
    @NonNull
    public final TextView stationFirst;
    @NonNull
    public final ImageView stationFirstIcon;
    @NonNull
    public final ImageView specialTypeIcon;
    @NonNull
    public final TextView stationLast;
    @NonNull
    public final TextView hourLast;
    @NonNull
    public final ImageView stationLastIcon;
    @NonNull
    public final TextView type;
    @NonNull
    public final StrokeView stroke;
    @NonNull
    public final StrokeView strokeTop;
    @NonNull
    public final StrokeView strokeBottom;

    /**
     * After the root, the parameters follow the order of the ids array in bind: hour, then the
     * first and last station views, then type and the three strokes.
     */
    private TripStatusBinding(@NonNull ConstraintLayout rootTravelDetail, @NonNull TextView hour,
            @NonNull TextView stationFirst, @NonNull ImageView stationFirstIcon, @NonNull ImageView specialTypeIcon,
            @NonNull TextView stationLast, @NonNull TextView hourLast, @NonNull ImageView stationLastIcon,
            @NonNull TextView type, @NonNull StrokeView stroke, @NonNull StrokeView strokeTop,
            @NonNull StrokeView strokeBottom) {
        this.rootTravelDetail = rootTravelDetail;
        this.hour = hour;
        this.stationFirst = stationFirst;
        this.stationFirstIcon = stationFirstIcon;
        this.specialTypeIcon = specialTypeIcon;
        this.stationLast = stationLast;
        this.hourLast = hourLast;
        this.stationLastIcon = stationLastIcon;
        this.type = type;
        this.stroke = stroke;
        this.strokeTop = strokeTop;
        this.strokeBottom = strokeBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootTravelDetail;
    }

    @NonNull
    public static TripStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the line below, so bind sees the same unattached root whether or
        // not attachToParent is set.
        View root = inflater.inflate(R.layout.trip_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripStatusBinding bind(@NonNull View rootView) {
        // The array has 11 ids, and views[i] holds the view for ids[i]. root_travel_detail is not
        // among them because the root itself is that view.
        int[] ids = {R.id.hour, R.id.station_first, R.id.station_first_icon, R.id.special_type_icon, R.id.station_last,
                R.id.hour_last, R.id.station_last_icon, R.id.type, R.id.stroke, R.id.stroke_top, R.id.stroke_bottom};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first id with no view under the root. For example, a layout
            // without stroke_top fails at index 9 before stroke_bottom is checked.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast depends on the index order above. stroke, strokeTop and strokeBottom are all
        // StrokeView at indices 8 to 10. If those three ids were reordered, nothing would throw,
        // but the fields would point at the wrong segments.
        return new TripStatusBinding((ConstraintLayout) rootView, (TextView) views[0], (TextView) views[1],
                (ImageView) views[2], (ImageView) views[3], (TextView) views[4], (TextView) views[5],
                (ImageView) views[6], (TextView) views[7], (StrokeView) views[8], (StrokeView) views[9],
                (StrokeView) views[10]);
    }
}
