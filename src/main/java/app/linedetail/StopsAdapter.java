/*
 * Lists the stop points of one direction in a RecyclerView with a name filter. setStopsResult
 * takes the direction's stop points as both the full list (allStops) and the shown list (stops).
 * The Filter matches against allStops on a background thread, and publishResults replaces stops on
 * the main thread and redraws. Each row shows the stop name, its stop area's subtitle and, when
 * allowed, an accessibility icon, and a click reports the row's position in the shown list to the
 * listener.
 */
package app.linedetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.direction.Direction;
import app.map.StringHelpers;
import app.preferences.AppPreferences;

import com.calberio.instantbase.model.stop.StopPoint;
import com.is.android.R;

import domain.stop.helpers.StopExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class StopsAdapter extends RecyclerView.Adapter<StopsAdapter.StopViewHolder> implements Filterable {

    public Context context;
    public String lineCode;
    /**
     * Unfiltered stop points of the current direction; only setStopsResult assigns it, so
     * filtering can always return to it.
     */
    public List<StopPoint> allStops;
    /**
     * Shown rows, a subset of allStops after a query; null until a non-null direction is set,
     * which getItemCount reports as zero.
     */
    public List<StopPoint> stops;
    public StopClickListener clickListener;
    public Direction stopsResult;


    public StopsAdapter(Context context, String lineCode, StopClickListener listener) {
        this.context = context;
        this.lineCode = lineCode;
        this.clickListener = listener;
    }

    @Override
    public StopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StopViewHolder(context, LayoutInflater.from(context)
                .inflate(R.layout.stop_item, parent, false), lineCode);
    }

    public final void notifyStopClicked(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    public List<StopPoint> getStops() {
        return stops;
    }

    @Override
    public void onBindViewHolder(StopViewHolder holder, int position) {
        StopPoint stopPoint = stops.get(position);
        holder.bind(stopPoint);
        // The bound position indexes stops, which may be filtered, so the listener's position
        // matches getStops() rather than allStops while a query is active.
        holder.itemView.setOnClickListener(v -> notifyStopClicked(position, v));
    }

    public void setStopsResult(Direction stopsResult) {
        this.stopsResult = stopsResult;
        // A null direction keeps the previous lists, but the adapter still redraws.
        if (stopsResult != null) {
            this.stops = stopsResult.getStopPoints();
            this.allStops = stops;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stops != null ? stops.size() : 0;
    }

    /**
     * Interface permettant de gérer le click sur un stop
     */
    public interface StopClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<StopPoint> filteredList = new ArrayList<>();
                // A null or blank query publishes allStops unchanged; any other query keeps stops
                // whose name contains it after both pass through removeAccents and lower-casing,
                // so gare keeps Gare Centrale and drops Nord.
                if (constraint != null && StringHelpers.isNotBlank((String) constraint)){
                    if (allStops != null && allStops.size() > 0) {
                        for (StopPoint stopPoint : allStops) {
                            String input = StringHelpers.removeAccents(stopPoint.getName().toLowerCase());
                            // The query is normalized inside the loop, once per stop, with
                            // removeAccents applied before lower-casing, while each name is
                            // lower-cased first.
                            String search = StringHelpers.removeAccents(constraint.toString()).toLowerCase();
                            if (input.contains(search)) {
                                filteredList.add(stopPoint);
                            }
                        }
                    }
                    results.values = filteredList;
                }else{
                    results.values = allStops;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                stops = (ArrayList<StopPoint>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class StopViewHolder extends RecyclerView.ViewHolder {
        public String lineCode;
        public TextView nameView;
        public TextView detailView;
        public ImageView accessibilityIcon;
        public Context context;

        public StopViewHolder(Context context, View itemView, String lineCode) {
            super(itemView);
            this.lineCode = lineCode;
            this.context = context;
            nameView = (TextView) itemView.findViewById(R.id.stopName);
            detailView = (TextView) itemView.findViewById(R.id.stopDetail);
            accessibilityIcon = (ImageView) itemView.findViewById(R.id.accessibilityIcon);
        }

        public void bind(StopPoint stopPoint) {
            nameView.setText(stopPoint.getName());
            detailView.setText(stopPoint.getStopArea().getSubtitle());
            // The subtitle comes from the stop point's parent stop area; an empty one hides the
            // detail view.
            detailView.setVisibility(TextUtils.isEmpty(detailView.getText()) ? View.GONE : View.VISIBLE);
            boolean showAccessibilityLoc = AppPreferences.get(nameView.getContext()).getBoolean("pref_display_all_accessibilities", false);
            int accessibilityResId = StopExtensionsKt.getAccessibilityStringRes(stopPoint);
            // The icon needs both a resource id other than -1 and the display preference, which
            // defaults to false; otherwise it is hidden so a recycled row loses an old icon.
            if (accessibilityResId != -1 && showAccessibilityLoc) {
                accessibilityIcon.setVisibility(View.VISIBLE);
                accessibilityIcon.setImageResource(accessibilityResId);
            } else {
                accessibilityIcon.setVisibility(View.GONE);
            }
        }
    }
}
