package app.actions;

import app.actionlist.ActionsList;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;

import gf1.p_2;

import v2.q_2;

/**
 * Two-argument callback forwarding to
 * {@link TimelinePublicTransportStepViewHolder#forwardPublicTransportContent}.
 */
public final class ActionTwoArgInvoker implements p_2 {
    /**
     * Captured at construction and passed unchanged on every invoke, so this callback always
     * targets the same step, list and holder.
     */
    public final ActionsList mapper;
    public final TimelinePublicTransportStepViewHolder host;
    public final PublicTransportStep dataSource;

    public ActionTwoArgInvoker(PublicTransportStep dataSource, ActionsList mapper, TimelinePublicTransportStepViewHolder host, TripContext session) {
        this.mapper = mapper;
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object composer, Object revision) {
        // composer must be a q_2 and revision an Integer, or the casts throw ClassCastException.
        return TimelinePublicTransportStepViewHolder.forwardPublicTransportContent(dataSource, mapper, host, null, (q_2) composer, (Integer) revision);
    }
}
