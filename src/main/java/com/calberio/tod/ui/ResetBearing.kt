/*
 * Animates the camera back to a north-up bearing of zero while keeping its current target and
 * zoom.
 */
package com.calberio.tod.ui

import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit

internal class ResetBearing {
    suspend operator fun invoke(map: MapKit) {
        map.animateCamera(
            CameraUpdateFactory.newLatLngBearingZoom(map.cameraPosition.target, 0f, map.cameraPosition.zoom)
        )
    }
}
