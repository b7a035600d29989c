/*
 * A clickable row that holds candidate schedules in departuresAdapter and reports the chosen one
 * through Callback2. setVelvoVikCandidates loads the candidates into the adapter and copies
 * descriptions onto them from matching velvoVik items. setVelvoVik replaces that list and
 * refreshes the descriptions of candidates already loaded. A click picks the only candidate
 * directly, or otherwise opens a popup list. After each update, updateIconAndDescription sets the
 * row's icon and accessibility text from whether any candidate has a description.
 */
package com.is.android.views.schedules.favoritesv2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import analytics.FeedbackTracker;

import app.di10.ServiceLocator;
import app.config3.StringIds;
import app.config3.ViewIds;
import app.resources4.DrawableIds;
import app.resources6.StringIds2;
import app.transit3.TransportLine;
import app.util.HtmlUtilsKt;
import app.map.UiHelper;

import com.calberio.core.ui.LineIconViewV2;

import lazy.Lazy;

import schedules.FavoriteItem;

import themes.ThemeOverlayContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoritePellaBexLayout extends LinearLayout {

    public final Lazy<FeedbackTracker> feedbackTracker = ServiceLocator.lazyGet(FeedbackTracker.class);

    public ImageView statusIcon;
    /**
     * Last schedule picked, either from the popup or automatically when there is exactly one
     * candidate.
     */
    public FavoriteItem selectedSchedule;
    /**
     * Favorite schedules whose descriptions are copied onto matching candidates; replaced as a
     * whole by setVelvoVik.
     */
    public List<FavoriteItem> velvoVik;


    public interface Callback2 {
        void onScheduleSelected(FavoriteItem selectedSchedule);
    }

    /**
     * May stay unset, in which case a selection is only stored in selectedSchedule.
     */
    public Callback2 callback;

    public FavoritePellaBexLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds a new modal popup on each call, listing the adapter's items and anchored at the
     * status icon.
     */
    public final void showPopupMenu() {
        Context context = getContext();
        // Unwrap a plain ContextThemeWrapper to its base context
        if(!(context instanceof ThemeOverlayContext) && context instanceof ContextThemeWrapper){
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(departuresAdapter);
        popup.setOnItemClickListener((adapterView, view, position, id) -> onItemSelected(popup, adapterView, view, position, id));
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This call overrides the previous width, so the popup is 300 dp converted to pixels.
        popup.setWidth((int) UiHelper.dpToPixels(300.0F, getContext()));
        popup.setModal(true);
        popup.setAnchorView(findViewById(statusIcon.getId()));
        popup.show();
    }

    public final void init(final Context context) {
        // Field initializers, including departuresAdapter, run before the constructor body calls
        // init, so the adapter already exists when clicks are wired here.
        inflate(context, StringIds.favoritePellaBex, this);
        statusIcon = (ImageView) findViewById(ViewIds.statusIcon);
        setOnClickListener(this::onContainerClick);

        velvoVik = new ArrayList<>();
    }

    /**
     * Stores the tapped item, notifies the callback if one is set, then closes the popup.
     */
    public final void onItemSelected(ListPopupWindow popup, AdapterView<?> adapterView, View view, int position, long id) {
        selectedSchedule = departuresAdapter.getItem(position);
        if (callback != null) {
            callback.onScheduleSelected(selectedSchedule);
        }
        popup.dismiss();
    }

    public final void onContainerClick(View v) {
        selectOrShowPopup();
    }

    public final void selectOrShowPopup() {
        // Exactly one candidate is selected without a popup. Zero or several candidates open the
        // popup, which lists nothing when there are zero.
        if (departuresAdapter.getCount() == 1) {
            selectedSchedule = departuresAdapter.getItem(0);
            if (callback != null) {
                callback.onScheduleSelected(selectedSchedule);
            }
            invalidate();
        } else {
            showPopupMenu();
        }
    }

    /**
     * Starts with an empty list; items come only from setVelvoVikCandidates. Each row shows the
     * line icon, the label and a status icon.
     */
    public ArrayAdapter<FavoriteItem> departuresAdapter = new ArrayAdapter<FavoriteItem>(getContext(), StringIds.favoriteNextDepartureItem, new ArrayList()) {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(StringIds.favoriteNextDepartureItem, parent, false);
            }

            LineIconViewV2 lineImageView = (LineIconViewV2) convertView.findViewById(ViewIds.lineIcon);
            TextView titleTextView = (TextView) convertView.findViewById(ViewIds.scheduleTitle);
            ImageView statusIcon = (ImageView) convertView.findViewById(ViewIds.scheduleStatusIcon);

            FavoriteItem schedule = getItem(position);
            // A null item returns the row without binding any data.
            if (schedule == null) {
                return convertView;
            }

            TransportLine line = schedule.getLine();

            // Line color and text color are parsed with black and white as their defaults.
            lineImageView.setLine(line.getId(), HtmlUtilsKt.parseColorOrDefault(line.getColor(), Color.BLACK), HtmlUtilsKt.parseColorOrDefault(line.getTextColor(), Color.WHITE), line.getShortName(), line.getImageTimestamp(), line.getImageName(), true, null, null, null);


            titleTextView.setText(schedule.getLabel());

            // Each row's icon and spoken label reflect whether that schedule has a non-empty
            // description.
            if(!TextUtils.isEmpty(schedule.getDescription())) {
                statusIcon.setImageResource(DrawableIds.scheduleWithDescriptionIcon);
                statusIcon.setContentDescription(getResources().getString(StringIds2.scheduleWithDescription));
            }else {
                statusIcon.setImageResource(DrawableIds.scheduleWithoutDescriptionIcon);
                statusIcon.setContentDescription(getResources().getString(StringIds2.scheduleWithoutDescription));
            }

            return convertView;
        }
    };



    /**
     * Stops at the first candidate that has a description. Example: with three candidates where
     * only the second has one, the row gets the with-description icon and the several-schedules
     * label. With no descriptions it gets the other icon. An empty adapter also takes the
     * several-schedules label, because its count is not 1.
     */
    public final void updateIconAndDescription(){
        for(int i = 0; i < departuresAdapter.getCount(); i++) {
            FavoriteItem schedule = departuresAdapter.getItem(i);
            if(schedule != null && !TextUtils.isEmpty(schedule.getDescription())) {
                statusIcon.setImageResource(DrawableIds.scheduleWithDescriptionIcon);
                if (departuresAdapter.getCount() == 1){
                    setContentDescription(getResources().getString(StringIds2.scheduleWithDescription));
                }else {
                    setContentDescription(getResources().getString(StringIds2.severalSchedules));
                }
                return;
            }
        }
        statusIcon.setImageResource(DrawableIds.scheduleWithoutDescriptionIcon);
        if (departuresAdapter.getCount() == 1) {
            setContentDescription(getResources().getString(StringIds2.singleScheduleWithoutDescription));
        }else {
            setContentDescription(getResources().getString(StringIds2.severalSchedules));
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Replaces velvoVik with a copy of the given list, then recomputes the description of each
     * candidate already in the adapter. When several favorites match a candidate, the last match
     * in the list wins.
     */
    public void setVelvoVik(List<FavoriteItem> schedules) {
        velvoVik.clear();
        velvoVik.addAll(schedules);
        FavoriteItem favoriteSchedule;
        for (int i = 0; i < departuresAdapter.getCount(); i++) {
            FavoriteItem schedule = departuresAdapter.getItem(i);
            if (schedule != null) {
                // Cleared first, so a candidate with no match ends up with no description instead
                // of keeping an old one.
                schedule.setDescription(null);
                for (Iterator<FavoriteItem> iterator = velvoVik.iterator(); iterator.hasNext(); ) {
                    favoriteSchedule = iterator.next();
                    if (favoriteSchedule.matches(schedule)) {
                        schedule.setDescription(favoriteSchedule.getDescription());
                    }
                }
            }
        }
        // Descriptions changed in place, so the adapter is notified before the row's icon and
        // label are recomputed.
        departuresAdapter.notifyDataSetChanged();
        updateIconAndDescription();
    }

    /**
     * Sets descriptions directly on the given schedules, then makes them the adapter's contents.
     * Unlike setVelvoVik, a candidate with no match keeps any description it already had. With
     * several matches, the last matching favorite wins.
     */
    public void setVelvoVikCandidates(List<FavoriteItem> schedules) {

        FavoriteItem candidate;
        // Copy descriptions from matching favorite schedules onto the candidates
        for (Iterator<FavoriteItem> iterator = velvoVik.iterator(); iterator.hasNext(); ) {
            FavoriteItem favoriteSchedule = iterator.next();
            for (int i=0; i<schedules.size(); i++) {
                candidate = schedules.get(i);
                if (favoriteSchedule.matches(candidate)) {
                    candidate.setDescription(favoriteSchedule.getDescription());
                }
            }
        }

        departuresAdapter.clear();
        departuresAdapter.addAll(schedules);
        departuresAdapter.notifyDataSetChanged();
        // Hides the status icon when there are no candidates.
        statusIcon.setVisibility(departuresAdapter.getCount() > 0 ? VISIBLE : GONE);
        updateIconAndDescription();
    }


}
