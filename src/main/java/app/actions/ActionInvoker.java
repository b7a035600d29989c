/*
 * Wraps a call to TimelinePublicTransportStepViewHolder.forwardComposeStepContent as a Kotlin
 * Function2 that takes a Composer and an Integer. The constructor captures the step, actions list
 * and holder, and invoke passes them with null and the two cast arguments, returning whatever the
 * forwarding method returns.
 */
package app.actions;

import app.actionlist.ActionsList;

import app.trip.TripContext;
import app.trip.steps.PublicTransportStep;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback forwarding to
 * {@link TimelinePublicTransportStepViewHolder#forwardComposeStepContent}.
 */
public final class ActionInvoker implements Function2 {
    public final ActionsList mapper;
    public final TimelinePublicTransportStepViewHolder host;
    public final PublicTransportStep dataSource;

    /**
     * The same three references are reused on every invoke call.
     */
    public ActionInvoker(PublicTransportStep dataSource, ActionsList mapper, TimelinePublicTransportStepViewHolder host, TripContext session) {
        this.mapper = mapper;
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object composer, Object revision) {
        // composer must be a Composer and revision an Integer, or the casts throw ClassCastException.
        return TimelinePublicTransportStepViewHolder.forwardComposeStepContent(dataSource, mapper, host, null, (Composer) composer, (Integer) revision);
    }
}
