/*
 * Renders each favourite line as a monitoring row in a delegate-based RecyclerView adapter:
 * onCreateViewHolder inflates the row layout, and onBindViewHolder hands the item and the four
 * shared click listeners to MonitoringViewHolder.bind. Binding fills the mode icon, line badge and
 * title, asks the LocationHolder singleton for the line's most important disruption to choose a
 * status icon, and searches the user's line subscriptions from AlertingCompat to show an alert
 * icon and a day label. Because the listeners are shared by all rows, a row's identity has to come
 * from the clicked view, not from the listener.
 */
package app.monitoring;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calberio.core.ui.LineIconViewV2;
import com.calberio.core.data.transport.ModeView;
import com.is.android.views.disruptions.monitoring.MonitoringDaysSectionLayout;

import app.alerting.AlertingCompat;
import app.config3.LocationHolder;
import app.config3.ViewIds;
import app.config3.StringIds;

import app.disruption2.Alert;
import app.disruption2.DisruptionIcons;

import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import app.line2.Line;

import app.resources4.ColorIds;
import app.resources4.DrawableIds;

import app.subscriptions.LineSubscription;
import app.subscriptions.Schedule;

import app.util.ui.SpannableBuilder;

import app.util.HtmlUtilsKt;

import app.map.StringHelpers;

import app.line3.TransportMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

/**
 * Adapter for the monitoring items
 */
public class MonitoringAdapter extends AdapterDelegate<List<IFavoriteLine<?>>> {

    /**
     * Renders IFavoriteLine rows. Click listeners are shared by all rows; callers tell rows apart
     * from the clicked view.
     */
    public LayoutInflater inflater;
    public View.OnClickListener onAlertClick;
    public View.OnClickListener onRowClick;
    public View.OnClickListener onMenuClick;
    public View.OnClickListener onFavoriteClick;

    /**
     * Parameter order differs from field order: favourite, row, menu, then alert listener, so
     * positional arguments must follow this order.
     */
    public MonitoringAdapter(LayoutInflater inflater, View.OnClickListener onFavoriteClick,
                             View.OnClickListener onRowClick, View.OnClickListener onMenuClick,
                             View.OnClickListener onAlertClick) {
        this.inflater = inflater;
        this.onAlertClick = onAlertClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onRowClick = onRowClick;
        this.onMenuClick = onMenuClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        return new MonitoringViewHolder(inflater.inflate(StringIds.monitoringItem, parent, false));
    }

    @Override
    public boolean isForViewType(List<IFavoriteLine<?>> items, int position) {
        // Claims every position, so in an AdapterDelegatesManager any delegate checked after this
        // one never gets a row.
        return true;
    }

    @Override
    public void onBindViewHolder(List<IFavoriteLine<?>> items, int position, RecyclerView.ViewHolder holder,
                         List<Object> payloads) {
        MonitoringViewHolder viewHolder = (MonitoringViewHolder) holder;
        IFavoriteLine item = items.get(position);
        // A null entry returns before binding, so that holder keeps whatever it last showed.
        if (item == null) {
            return;
        }

        viewHolder.bind(item, onRowClick, onFavoriteClick, onAlertClick, onMenuClick);
    }

    /**
     * Looks up every child view once at construction, so bind only sets content; each id must
     * exist in the row layout or bind fails on a null view.
     */
    public static class MonitoringViewHolder extends RecyclerView.ViewHolder {

        public ModeView modeIcon;
        public LineIconViewV2 lineIcon;
        public TextView titleText;
        public View favoriteButton;
        public ImageView statusImage;
        public View alertButton;
        public ImageView alertIcon;
        public TextView daysText;
        public View rowView;
        public View menuButton;

        public MonitoringViewHolder(View itemView) {
            super(itemView);
            this.bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.rowView = itemView.findViewById(ViewIds.row);
            this.modeIcon = (ModeView) itemView.findViewById(ViewIds.modeIcon);
            this.lineIcon = (LineIconViewV2) itemView.findViewById(ViewIds.lineIcon);
            this.titleText = (TextView) itemView.findViewById(ViewIds.title);
            this.favoriteButton = itemView.findViewById(ViewIds.favoriteButton);
            this.statusImage = (ImageView) itemView.findViewById(ViewIds.statusIcon);
            this.alertButton = itemView.findViewById(ViewIds.alertButton);
            this.alertIcon = (ImageView) itemView.findViewById(ViewIds.alertIcon);
            this.daysText = (TextView) itemView.findViewById(ViewIds.alertDays);
            this.menuButton = itemView.findViewById(ViewIds.menuButton);
        }

        public void bind(IFavoriteLine item, View.OnClickListener onRowClick, View.OnClickListener onFavoriteClick,
                         View.OnClickListener onAlertClick, View.OnClickListener onMenuClick) {
            this.modeIcon.setDrawableFor(
                    TransportMode.Companion.fromName(item.getMode().name()));
            // The content description joins the mode name and short name so the icon is announced
            // with its line.
            this.modeIcon.setContentDescription(item.getMode().name() + " " + item.getShortName());
            // Colours that fail to parse fall back to a fixed background colour and black text, so
            // the badge is always drawn.
            this.lineIcon.setLine(item.getId(),
                    HtmlUtilsKt.parseColorOrDefault(item.getColor(), Color.parseColor("#E0E0E0")),
                    HtmlUtilsKt.parseColorOrDefault(item.getTextColor(), Color.BLACK),
                    item.getShortName(),
                    item.getIconName(),
                    item.getIconType(),
                    false,
                    null,
                    null,
                    null);

            String shortNameForSpecialCases = app.line.LineUtilsKt.buildLineLabel(item.getMode().name(), item.getShortName(), this.titleText.getContext());
            // A label from buildLineLabel takes precedence; only when it returns null does the
            // title come from buildTitle, which can itself be null when the long name is blank.
            if (shortNameForSpecialCases != null) {
                this.titleText.setText(shortNameForSpecialCases);
            } else {
                this.titleText.setText(buildTitle(item));
            }

            // getStatusIconRes also sets the status image's content description, so the icon and
            // its description are updated together.
            this.statusImage.setImageResource(getStatusIconRes(item.getId()));

            Context context = this.statusImage.getContext();

            this.alertButton.setVisibility(View.VISIBLE);
            this.alertButton.setOnClickListener(onAlertClick);

            // Find the user's subscription for this line and refresh its line data
            LineSubscription alert = null;
            // Subscription line ids are compared ignoring case and only the first match is used;
            // the matching subscription's Line object is changed in place, so everything
            // referencing it sees the favourite's current names, colours and mode.
            for (LineSubscription personalLine : AlertingCompat.getLineSubscriptions(context)) {
                if(personalLine.getLine().getId().equalsIgnoreCase(item.getId())){
                    Line line = personalLine.getLine();
                    line.setSubnetworkName(item.getSubnetworkName());
                    line.setColor(item.getColor());
                    line.setTextColor(item.getTextColor());
                    line.setColor(item.getColor());
                    if(item.getMode() != null){
                        line.setMode(item.getMode().name());
                    }
                    line.setShortName(item.getShortName());
                    line.setLongName(item.getLongName());
                    alert = personalLine;
                    break;
                }
            }


            // Both branches apply the same tint; only the icon and the days label differ, and the
            // label is cleared when there is no subscription so a recycled row does not keep
            // another line's days.
            if (alert != null) {
                this.daysText.setText(formatDays(alert.getSchedules()));
                this.alertIcon.setImageResource(DrawableIds.alertEnabled);
                this.alertIcon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, ColorIds.alertIcon)));

            } else {
                this.daysText.setText("");
                this.alertIcon.setImageResource(DrawableIds.alertDisabled);
                this.alertIcon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, ColorIds.alertIcon)));
            }

            // Listeners are set on every bind rather than in the constructor, so a recycled holder
            // always carries the adapter's current listeners.
            this.rowView.setOnClickListener(onRowClick);
            this.favoriteButton.setOnClickListener(onFavoriteClick);
            this.menuButton.setOnClickListener(onMenuClick);
        }

        /**
         * Returns a drawable id and, as a side effect, sets statusImage's content description to
         * match; no disruption for the id means the no-disruption icon.
         */
        public final int getStatusIconRes(String id) {
            Alert alert = LocationHolder.getInstance().getDisruptions().getMostImportantDisruption(id);
            if (alert == null) {
                statusImage.setContentDescription(itemView.getResources().getString(app.resources6.StringIds2.noDisruptionDescription));
                return DrawableIds.noDisruption;
            } else {
                statusImage.setContentDescription(itemView.getResources().getString(app.resources6.StringIds2.disruptionDescription));
                return DisruptionIcons.getIconRes(alert);
            }
        }

        /**
         * Returns null for an empty list, and one schedule gives its own label. With several, the
         * full-week label is used only when both patterns checked below are present; otherwise the
         * label comes from the first schedule alone, so three schedules without that pair show
         * only the first one's days.
         */
        public final String formatDays(List<Schedule> schedules) {
            Context context = daysText.getContext();
            switch (schedules.size()) {
                case 0:
                    return null;
                case 1:
                    return MonitoringDaysSectionLayout.getDaysLabel(MonitoringDaysSectionLayout.toDaysBits(schedules.get(0).getDays()), context);
                default:
                    Set<String> bits = new HashSet<>();
                    for (Schedule schedule : schedules) {
                        bits.add(MonitoringDaysSectionLayout.toDaysBits(schedule.getDays()));
                    }

                    // Week days plus week-end days cover the whole week
                    if (bits.contains("1111100")
                            && bits.contains("0000011")) {
                        return MonitoringDaysSectionLayout.getDaysLabel("1111111", context);
                    } else {
                        String day = MonitoringDaysSectionLayout.toDaysBits(schedules.get(0).getDays());
                        return MonitoringDaysSectionLayout.getDaysLabel(day, context);
                    }
            }
        }

        /**
         * Builds "long name - subnetwork" with the subnetwork in the secondary text colour, e.g.
         * Central and North give "Central - North"; a blank subnetwork keeps only the long name,
         * and a blank long name returns null.
         */
        public final CharSequence buildTitle(IFavoriteLine item) {
            if (StringHelpers.isNotBlank(item.getLongName())) {
                String operatorPrefix = StringHelpers.isNotBlank(item.getSubnetworkName()) ? " - " : "";
                SpannableBuilder.SpanChain sc = SpannableBuilder.create()
                        .append(item.getLongName())
                        .append(operatorPrefix);
                if (StringHelpers.isNotBlank(item.getSubnetworkName())) {
                    sc.append(item.getSubnetworkName()).color(titleText.getContext().getResources().getColor(app.config3.ColorIds.secondaryText));
                }
                return sc.build();
            }
            return null;
        }

    }
}
