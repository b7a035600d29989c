/*
 * Holds the user's map position and rotation, plus whether the view is focused on that location.
 */
package app.trip.state

import maps.LatLng2

data class RoadmapUserLocation(
    val position: LatLng2,
    val rotation: Float,
    val focusedOnLocation: Boolean,
)
