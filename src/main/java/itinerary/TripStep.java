package itinerary;

import com.calberio.instantbase.model.trip.results.step.LocatedStep;

/**
 * A step of a trip result that can name where it stands: its located place, name and address, null
 * where the step has none.
 */
public interface TripStep {

    default LocatedStep getPosition() {
        return null;
    }

    default String getName() {
        return null;
    }

    default String getAddress() {
        return null;
    }
}
