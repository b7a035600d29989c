/*
 * Defers a call to TimelinePublicTransportStepViewHolder.trackRoadmapEvent: the constructor stores
 * an event Action and a NavFragment, and each invoke hands both, followed by null, to that method
 * and returns its result.
 */
package app.actions;

import app.bottombar.NavFragment;

import app.events.Action;

import app.trip.TripContext;
import kotlin.jvm.functions.Function0;

/**
 * Callback forwarding to {@link TimelinePublicTransportStepViewHolder#trackRoadmapEvent}.
 */
public final class TrackRoadmapEventAction implements Function0 {
    public final Action source;
    public final NavFragment handler;

    public TrackRoadmapEventAction(Action source, NavFragment handler, TripContext session) {
        this.source = source;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        return TimelinePublicTransportStepViewHolder.trackRoadmapEvent(source, handler, null);
    }
}
