/*
 * Lets a two-argument Kotlin function call, made with a Composer and an Integer, reach
 * TimelinePublicTransportStepViewHolder.forwardPublicTransportContent. The step, actions list and
 * holder are fixed at construction, and each invoke sends them, then null, then the two cast
 * arguments, and hands back the forwarded result.
 */
package app.actions;

import app.actionlist.ActionsList;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback forwarding to
 * {@link TimelinePublicTransportStepViewHolder#forwardPublicTransportContent}.
 */
public final class ActionTwoArgInvoker implements Function2 {
    public final ActionsList mapper;
    public final TimelinePublicTransportStepViewHolder host;
    public final PublicTransportStep dataSource;

    /**
     * Only these three references are kept for the later calls.
     */
    public ActionTwoArgInvoker(PublicTransportStep dataSource, ActionsList mapper, TimelinePublicTransportStepViewHolder host, TripContext session) {
        this.mapper = mapper;
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object composer, Object revision) {
        // composer must be a Composer and revision an Integer, or the casts throw ClassCastException.
        return TimelinePublicTransportStepViewHolder.forwardPublicTransportContent(dataSource, mapper, host, null, (Composer) composer, (Integer) revision);
    }
}
