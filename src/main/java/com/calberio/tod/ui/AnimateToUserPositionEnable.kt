/*
 * Sets the map's isMyLocationEnabled flag to true each time it is invoked.
 */
package com.calberio.tod.ui

import com.calberio.maps.MapKit

internal class AnimateToUserPositionEnable {

    suspend operator fun invoke(map: MapKit) {
        map.isMyLocationEnabled = true
    }
}
