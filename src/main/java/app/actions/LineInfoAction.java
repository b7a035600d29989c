/*
 * Binds one public transport step to a no-argument Kotlin function; each invoke calls
 * TimelinePublicTransportStepViewHolder.forwardLineInfo with the step first and null second,
 * returning its result.
 */
package app.actions;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;
import kotlin.jvm.functions.Function0;

/**
 * Callback forwarding to {@link TimelinePublicTransportStepViewHolder#forwardLineInfo}.
 */
public final class LineInfoAction implements Function0 {
    public final PublicTransportStep dataSource;

    public LineInfoAction(PublicTransportStep dataSource, TripContext session) {
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke() {
        return TimelinePublicTransportStepViewHolder.forwardLineInfo(dataSource, null);
    }
}
