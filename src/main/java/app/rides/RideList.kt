/*
 * Mutable holder for a list of rides, empty until it is assigned.
 */
package app.rides

import app.ride.Ride

class RideList {
    var rides: List<Ride> = emptyList()
}
