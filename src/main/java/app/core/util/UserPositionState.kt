/*
 * Immutable snapshot of the user's location state; only defaultPosition is required, and position
 * starts null.
 */
package app.core.util

import com.calberio.emy.core.model.geo.LatLng

data class UserPositionState(
    val canShowUserPosition: Boolean = false,
    val defaultPosition: LatLng,
    val position: LatLng? = null,
    val accuracyInMeters: Float? = null,
    val isNetworkDefault: Boolean = false
)
