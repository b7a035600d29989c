/*
 * Holds a user's position as a LatLng together with a rotation value.
 */
package app.guidance

import com.calberio.emy.core.model.geo.LatLng

data class UserLocationState(
    val position: LatLng,
    val rotation: Float,
)
