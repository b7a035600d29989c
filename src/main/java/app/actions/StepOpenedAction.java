/*
 * Turns a two-argument Kotlin function call into a call to
 * TimelinePublicTransportStepViewHolder.forwardStepOpened, putting the captured holder and step in
 * front of null and the two call arguments.
 */
package app.actions;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback forwarding to
 * {@link TimelinePublicTransportStepViewHolder#forwardStepOpened}.
 */
public final class StepOpenedAction implements Function2 {
    public final TimelinePublicTransportStepViewHolder host;
    public final PublicTransportStep dataSource;

    public StepOpenedAction(TimelinePublicTransportStepViewHolder host, PublicTransportStep dataSource, TripContext session) {
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object flag, Object text) {
        // flag must be a Boolean and text a String, or the casts throw ClassCastException; null
        // passes both casts.
        return TimelinePublicTransportStepViewHolder.forwardStepOpened(host, dataSource, null, (Boolean) flag, (String) text);
    }
}
