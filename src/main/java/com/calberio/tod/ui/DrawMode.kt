package com.calberio.tod.ui

import com.calberio.maps.MapKit
import com.calberio.tod.data.TodState

/**
 * Draw the map
 *
 * Draws the from, to and the line between them; in map state also the zone and its markers,
 * otherwise removes the markers and the zone polygons
 */
internal class DrawMode(private val viewModel: TodSearchViewModel) {

    suspend operator fun invoke(map: MapKit) {
        // From and to are drawn in both states.
        viewModel.drawFromTo()
        if ((viewModel.state.value as TodState).isMapState()) {
            viewModel.drawZone()
        } else {
            // Remove from the map before clearing; clearing alone leaves them drawn.
            viewModel._markers.values.forEach { it.remove() }
            viewModel._markers.clear()
            viewModel.polygons.forEach { it.remove() }
            viewModel.polygons.clear()
        }
    }
}
