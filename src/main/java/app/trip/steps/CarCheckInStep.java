/*
 * Gives a car step its distance text from resources: the check-in string when the mode is
 * CARCHECKIN, and the plain car string for any other mode.
 */
package app.trip.steps;

import android.content.Context;

import app.line3.TransportMode;
import app.resources6.StringIds2;

import com.calberio.instantbase.model.trip.results.step.TripResultStep;

public class CarCheckInStep extends TripResultStep {

    @Override
    public String getDistanceText(Context context) {
        return context.getResources().getString(getMode() == TransportMode.CARCHECKIN?StringIds2.car_checkin_step_text:StringIds2.car_step_text);
    }
}
