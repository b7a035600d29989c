/*
 * Shows a list of stop areas in a RecyclerView and lets the user narrow it by name. setStops
 * stores one list as both the full set (filteredStops) and the shown set (stops). The Filter
 * searches the full set on a background thread, and publishResults swaps the shown set on the main
 * thread and redraws. Each row binds its stop area's name, subtitle, connected lines for the held
 * line code and an optional accessibility icon, and a row click goes to the listener with that
 * row's position in the shown list.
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

import app.config3.LayoutIds;
import app.config3.ViewIds;
import app.map.StringHelpers;
import app.preferences.AppPreferences;

import com.calberio.instantbase.model.stop.StopArea;
import com.is.android.views.schedules.stops.ConnectedLinesFlowLayout;

import domain.stop.helpers.StopExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class ConnectedStopsAdapter extends RecyclerView.Adapter<ConnectedStopsAdapter.ConnectedStopViewHolder> implements Filterable {

    public Context context;
    public String lineCode;
    /**
     * Full list from setStops; only setStops assigns it and filtering only reads it, so clearing
     * the query brings back every stop.
     */
    public List<StopArea> filteredStops;
    /**
     * List actually shown; after a query it is a subset of filteredStops, and it stays null until
     * setStops, which getItemCount reports as zero rows.
     */
    public List<StopArea> stops;
    public ConnectedStopClickListener clickListener;


    public ConnectedStopsAdapter(Context context, String lineCode, ConnectedStopClickListener listener) {
        this.context = context;
        this.lineCode = lineCode;
        clickListener = listener;
    }

    @Override
    public ConnectedStopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed so the row's layout params are resolved against it.
        return new ConnectedStopViewHolder(context, LayoutInflater.from(context)
                .inflate(LayoutIds.stopItem, parent, false), lineCode);
    }

    private void notifyStopClicked(int position, View view) {
        clickListener.onItemClick(view, position);
    }

    public List<StopArea> getStops() {
        return stops;
    }

    @Override
    public void onBindViewHolder(ConnectedStopViewHolder holder, int position) {
        StopArea stopArea = stops.get(position);
        holder.bind(stopArea);
        // The position is captured at bind time and indexes the current stops list, so while a
        // query is active it matches getStops() and not the unfiltered list.
        holder.itemView.setOnClickListener(v -> notifyStopClicked(position, v));
    }

    public static class ConnectedStopViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public ImageView accessibilityIcon;
        public ConnectedLinesFlowLayout linesLayout;
        public Context context;
        public String lineCode;

        public ConnectedStopViewHolder(Context context, View itemView, String mCode) {
            super(itemView);
            this.lineCode = mCode;
            this.context = context;
            nameView = (TextView) itemView.findViewById(ViewIds.stopName);
            detailView = (TextView) itemView.findViewById(ViewIds.stopDetail);
            linesLayout = (ConnectedLinesFlowLayout) itemView.findViewById(ViewIds.connectedLines);
            accessibilityIcon = (ImageView) itemView.findViewById(ViewIds.accessibilityIcon);
        }

        public void bind(StopArea stopAreaCtx) {
            nameView.setText(stopAreaCtx.getName());
            if (linesLayout != null) {
                linesLayout.removeAllViews();
                linesLayout.addLines(lineCode, stopAreaCtx);
                // A row that ends up with no connected-line views hides the layout so it takes no
                // space.
                linesLayout.setVisibility(linesLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            }
            detailView.setText(stopAreaCtx.getSubtitle());
            detailView.setVisibility(TextUtils.isEmpty(detailView.getText()) ? View.GONE : View.VISIBLE);
            int accessibilityIcon = StopExtensionsKt.getAccessibilityStringRes(stopAreaCtx);
            boolean showAccessibilityLoc = AppPreferences.get(this.accessibilityIcon.getContext()).getBoolean("pref_display_all_accessibilities", false);
            // -1 means no accessibility resource; the icon also needs the display preference,
            // which defaults to false, and otherwise it is hidden so a recycled row drops an old
            // icon.
            if (accessibilityIcon != -1 && showAccessibilityLoc) {
                this.accessibilityIcon.setVisibility(View.VISIBLE);
                this.accessibilityIcon.setImageResource(accessibilityIcon);
            } else {
                this.accessibilityIcon.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return stops != null ? stops.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<StopArea> filteredList = new ArrayList<>();
                // A null or blank query skips matching and publishes the full list. Otherwise
                // names are lower-cased and passed through removeAccents, as is the query, and
                // kept on a substring match: query NORD becomes nord and keeps Gare Nord.
                if (constraint != null && StringHelpers.isNotBlank((String) constraint)){
                    if (filteredStops != null && !filteredStops.isEmpty()) {
                        for (StopArea stopArea : filteredStops) {
                            String input = StringHelpers.removeAccents(stopArea.getName().toLowerCase());
                            String search = StringHelpers.removeAccents(constraint.toString()).toLowerCase();
                            if (input.contains(search)) {
                                filteredList.add(stopArea);
                            }
                        }
                    }
                    results.values = filteredList;
                }else {
                    results.values = filteredStops;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                stops = (ArrayList<StopArea>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setStops(List<StopArea> stops) {
        this.stops = stops;
        this.filteredStops = stops;
        notifyDataSetChanged();
    }

    public interface ConnectedStopClickListener {
        void onItemClick(View v, int position);
    }
}
