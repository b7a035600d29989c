/*
 * Captures a holder and a step so a no-argument Kotlin function can call
 * TimelinePublicTransportStepViewHolder.forwardStepSelected; invoke passes holder, step and null
 * in that order and returns the result.
 */
package app.actions;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;
import kotlin.jvm.functions.Function0;

/** Callback forwarding to {@link TimelinePublicTransportStepViewHolder#forwardStepSelected}. */
public final class StepSelectedAction implements Function0 {
    public final TimelinePublicTransportStepViewHolder host;
    public final PublicTransportStep dataSource;

    public StepSelectedAction(TimelinePublicTransportStepViewHolder host, PublicTransportStep dataSource, TripContext session) {
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke() {
        return TimelinePublicTransportStepViewHolder.forwardStepSelected(host, dataSource, null);
    }
}
