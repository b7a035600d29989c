/*
 * Binds one step to a no-argument Kotlin function whose invoke calls
 * TimelinePublicTransportStepViewHolder.forwardToStop with null and then the step, returning the
 * forwarded result.
 */
package app.actions;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;
import kotlin.jvm.functions.Function0;

/**
 * Callback forwarding to {@link TimelinePublicTransportStepViewHolder#forwardToStop}.
 */
public final class ToStopAction implements Function0 {
    public final PublicTransportStep dataSource;

    public ToStopAction(TripContext session, PublicTransportStep dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke() {
        return TimelinePublicTransportStepViewHolder.forwardToStop(null, dataSource);
    }
}
