/*
 * On each click, passes the held bike-sharing station step and the clicked view to
 * StepClickHandler.dispatchStepClick, with null as its first argument.
 */
package app.ui.click;

import app.trip.TripContext;
import app.trip.steps.BikeSharingStationStep;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener{
    public final BikeSharingStationStep stopAction;

    public ActionClickListener(TripContext tc, BikeSharingStationStep stopAction) {
        this.stopAction = stopAction;
    }

    @Override
    public final void onClick(View view) {
        StepClickHandler.dispatchStepClick(null, stopAction, view);
    }
}
