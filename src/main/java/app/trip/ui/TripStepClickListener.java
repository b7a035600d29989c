/*
 * Click listener bound to one trip step. Each click forwards the step and the clicked view to
 * TimelineStepViewHolder.onTimelineClick, with null as its first argument.
 */
package app.trip.ui;

import android.view.View;

import com.calberio.instantbase.model.trip.results.step.TripResultStep;

import app.trip.TripContext;

public final class TripStepClickListener implements View.OnClickListener {
    public final TripResultStep step;

    public TripStepClickListener(TripContext tripContext, TripResultStep tripResultStep) {
        this.step = tripResultStep;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TimelineStepViewHolder.onTimelineClick(null, this.step, view);
    }
}
