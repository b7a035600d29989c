package com.is.android.views.disruptions;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import analytics.FeedbackTracker;


import com.is.android.R;

import app.line2.Line;

import app.resources6.StringIds2;

/**
 * Favorite line
 */
public class FavoriteLineDisruptionLayout extends LinearLayout {

    public ImageButton favoriteButton;
    public Line line;
    public FavoriteActionListener listener;
    public FeedbackTracker disruptionData;
    public boolean enabled;
    public String lineId;
    public boolean actionPending = false;

    /**
     * Icon state
     */
    public enum FavoriteState {
        /**
         * enabled
         */
        ENABLED,
        /**
         * disabled
         */
        DISABLED,
        /**
         * snooze
         */
        SNOOZE
    }

    /**
     * Favorite click listener
     */
    public interface FavoriteActionListener {
        /**
         * on subscribe click
         *
         * @param b {@link FavoriteLineDisruptionLayout}
         * @param c {@link Context}
         * @param l {@link Line}
         */
        void onSubscribe(FavoriteLineDisruptionLayout b, Context c, Line l);

        /**
         * on snooze click
         *
         * @param b {@link FavoriteLineDisruptionLayout}
         * @param c {@link Context}
         * @param l {@link Line}
         * @param i id
         */
        void onSnooze(FavoriteLineDisruptionLayout b, Context c, Line l, String i);

    }

    /**
     * @param context {@link Context}
     */
    public FavoriteLineDisruptionLayout(final Context context) {
        super(context);
        initView(context);
    }

    /**
     * Bind data to the view
     *
     * @param l         {@link Line}
     * @param isFav     if is favorite
     * @param isSnooze  if is snooze
     * @param lineLabel line label
     */
    public void bind(final Line l, final boolean isFav, final boolean isSnooze, final String lineLabel) {
        // A null line only hides the button. The previous line, lineId and enabled state are kept.
        if (l == null) {
            // no line, no button
            favoriteButton.setVisibility(GONE);
        } else {
            line = l;
            enabled = isFav;
            lineId = lineLabel;
            favoriteButton.setVisibility(VISIBLE);
            // updateIcon sets enabled again from the resolved state, matching isFav.
            updateIcon(resolveState(isFav, isSnooze));
        }
    }

    /**
     * @param isFav    if is favorite
     * @param isSnooze if is snooze
     * @return the matching {@link FavoriteState}
     */
    public final FavoriteState resolveState(final boolean isFav, final boolean isSnooze) {
        // Snooze only counts for a favourite. Snoozed but not favourite resolves to DISABLED.
        if (isFav && isSnooze) {
            return FavoriteState.SNOOZE;
        }
        if (isFav) {
            return FavoriteState.ENABLED;
        }
        return FavoriteState.DISABLED;
    }

    public final void initView(final Context context) {
        inflate(context, R.layout.favorite_line_disruption, this);
        favoriteButton = findViewById(R.id.favoriteButton);
        favoriteButton.setImageResource(R.drawable.favorite);
    }

    public final void onButtonClicked(final View view) {
        triggerAction();
    }

    public final void triggerAction() {
        dispatchAction(getContext());
    }

    /**
     * Set click listeners
     *
     * @param action {@link FavoriteActionListener}
     * @param data   {@link FeedbackTracker}
     */
    public void setListeners(final FavoriteActionListener action, final FeedbackTracker data) {
        this.listener = action;
        this.disruptionData = data;
        this.favoriteButton.setOnClickListener(this::onButtonClicked);
    }

    /**
     * @return the {@link FragmentActivity} that hosts the view
     */
    public FragmentActivity getActivity() {
        Context context = getContext();
        // This walks the wrapper chain until it finds a FragmentActivity. It returns null when there
        // is none.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Notify the listener of a click on the button
     *
     * @param context {@link Context}
     */
    public void dispatchAction(final Context context) {
        // Nothing in this class clears actionPending.
        actionPending = true;
        // A favourite or snoozed line sends onSnooze with lineId. Otherwise onSubscribe is sent.
        // setListeners must have been called first, or listener is null.
        if (enabled) {
            listener.onSnooze(this, context, line, lineId);
        } else {
            listener.onSubscribe(this, context, line);
        }
    }

    /**
     * Update icon depending on the {@link FavoriteState}
     *
     * @param state {@link FavoriteState}
     */
    public void updateIcon(final FavoriteState state) {
        // Accessibility is off while the image and description change, then always set to YES,
        // replacing any earlier value.
        favoriteButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        switch (state) {
            case ENABLED:
                favoriteButton.setImageResource(R.drawable.favorite_filled);
                favoriteButton.setContentDescription(getContext().getString(StringIds2.favoriteOnDescription));
                enabled = true;
                break;
            case DISABLED:
                favoriteButton.setImageResource(R.drawable.favorite_outlined);
                favoriteButton.setContentDescription(getContext().getString(StringIds2.favoriteOffDescription));
                enabled = false;
                break;
            case SNOOZE:
                favoriteButton.setImageResource(R.drawable.favorite);
                // A snoozed line uses the same description as an enabled one.
                favoriteButton.setContentDescription(getContext().getString(StringIds2.favoriteOnDescription));
                enabled = true;
                break;
            default:
                break;
        }
        favoriteButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
