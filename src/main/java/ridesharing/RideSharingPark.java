package ridesharing;

import com.calberio.instantbase.model.locations.parks.Park;

/**
 * The ride-sharing car park of a journey path ("rideSharingPark"): a park, whose shared place data
 * may come from its parent park.
 */
public class RideSharingPark extends Park<RideSharingPark> {
}
