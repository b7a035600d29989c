package tripstep;

import com.calberio.instantbase.model.trip.results.step.LocatedStep;

/**
 * A step whose detail shows the stop it starts from and, for an address, that address.
 */
public interface DetailedStep {

    LocatedStep getPosition();

    String getStopName();

    String getAddressName();
}
