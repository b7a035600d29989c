/*
 * Attaches to a step view as its click listener and turns each click into a call to
 * TimelinePublicTransportStepViewHolder.showStepMenu. The constructor captures the fragment
 * manager, context, holder, step, feedback tracker, item list and navigation fragment, and onClick
 * passes them, null and the clicked view in one call.
 */
package app.actions;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import analytics.FeedbackTracker;

import app.bottombar.NavFragment;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;

import java.util.List;

/**
 * Forwards click events from a step view to
 * {@link TimelinePublicTransportStepViewHolder#showStepMenu}.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final FragmentManager fragment;
    public final Context context;
    public final TimelinePublicTransportStepViewHolder host;
    public final PublicTransportStep dataSource;
    public final FeedbackTracker callback;
    /**
     * Stored as the same List reference the caller gave, so changes made to that list afterwards
     * are seen by the next click.
     */
    public final List items;
    public final NavFragment handler;

    public ClickActionListener(FragmentManager fragment, Context context, TimelinePublicTransportStepViewHolder host, PublicTransportStep dataSource, TripContext session, FeedbackTracker callback, List items, NavFragment handler) {
        this.fragment = fragment;
        this.context = context;
        this.host = host;
        this.dataSource = dataSource;
        this.callback = callback;
        this.items = items;
        this.handler = handler;
    }

    /**
     * Handles a click on the step view.
     *
     * @param view Clicked step view.
     */
    @Override
    public final void onClick(View view) {
        // The clicked view goes last, so the menu call receives it together with the captured
        // values.
        TimelinePublicTransportStepViewHolder.showStepMenu(fragment, context, host, dataSource, null, callback, items, handler, view);
    }
}
