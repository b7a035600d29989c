/*
 * Rebuilds the origin and destination markers and the curved line between them from the view
 * model's current TodState. Each call first removes the previous from, to and line objects that
 * the view model holds, so repeated calls leave at most one of each on the map.
 */
package com.calberio.tod.ui

import com.calberio.maps.MapKit
import com.calberio.tod.data.TodState
import com.`is`.android.tools.PolylineTools

/**
 * Draw from, to and the line between them
 */
internal class DrawFromTo(private val viewModel: TodSearchViewModel) {

    suspend operator fun invoke(map: MapKit) {
        val state = viewModel.state.value as TodState

        viewModel.from?.remove()
        viewModel.from = null
        state.from?.apply {
            // A zone marker with the same id is taken off the map and out of _markers, so the
            // point is not drawn twice.
            viewModel._markers[this.id]?.remove()
            viewModel._markers.remove(this.id)
            map.addMarker(viewModel.toTodFrom(this))?.let { marker ->
                marker.tag = this
                viewModel.from = marker
            }
        }
        viewModel.to?.remove()
        viewModel.to = null
        state.to?.apply {
            viewModel._markers[this.id]?.remove()
            viewModel._markers.remove(this.id)
            map.addMarker(viewModel.toTodTo(this))?.let { marker ->
                marker.tag = this
                viewModel.to = marker
            }
        }

        val from = state.from?.latLng
        val to = state.to?.latLng
        viewModel.line?.remove()
        viewModel.line = null
        // The line needs both ends and is drawn only outside map state; 0.3 goes to the curve
        // helper, and the zone colour may be null.
        if (from != null && to != null && !state.isMapState()) {
            viewModel.line = PolylineTools.showCurvedPolyline(
                from,
                to,
                0.3,
                map,
                state.zone?.zoneColor
            )
        }
    }
}
