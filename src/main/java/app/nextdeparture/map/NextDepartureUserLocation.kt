/*
 * Holds a user's map position together with a rotation value.
 */
package app.nextdeparture.map

import maps.LatLng2

data class NextDepartureUserLocation(
    val position: LatLng2,
    val rotation: Float
)
