/*
 * Holds one step so that a no-argument Kotlin function call can reach
 * TimelinePublicTransportStepViewHolder.forwardLineSelected; invoke supplies null first and the
 * step second and returns the forwarded value.
 */
package app.actions;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;
import kotlin.jvm.functions.Function0;

/** Callback forwarding to {@link TimelinePublicTransportStepViewHolder#forwardLineSelected}. */
public final class LineSelectedAction implements Function0 {
    public final PublicTransportStep dataSource;

    public LineSelectedAction(TripContext session, PublicTransportStep dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke() {
        return TimelinePublicTransportStepViewHolder.forwardLineSelected(null, dataSource);
    }
}
