package app.actions;

import app.actionlist.ActionsList;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;

import gf1.p_2;

import v2.q_2;

/**
 * Two-argument callback forwarding to
 * {@link TimelinePublicTransportStepViewHolder#forwardComposeStepContent}.
 */
public final class ActionInvoker implements p_2 {
    public final ActionsList mapper;
    public final TimelinePublicTransportStepViewHolder host;
    public final PublicTransportStep dataSource;

    /**
     * Captured once and reused on every invoke, so this callback always renders the same step with
     * the same list and holder.
     */
    public ActionInvoker(PublicTransportStep dataSource, ActionsList mapper, TimelinePublicTransportStepViewHolder host, TripContext session) {
        this.mapper = mapper;
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object composer, Object revision) {
        // composer must be a q_2 and revision an Integer, or the casts throw ClassCastException.
        return TimelinePublicTransportStepViewHolder.forwardComposeStepContent(dataSource, mapper, host, null, (q_2) composer, (Integer) revision);
    }
}
