/*
 * Draws the zone polygon and its meeting or drop-off point markers from the view model's TodState.
 * Polygons are replaced on every call. Markers are kept in the view model's _markers, which
 * DrawFromTo also edits, and are rebuilt only when their positions differ from the filtered point
 * list.
 */
package com.calberio.tod.ui

import com.calberio.maps.MapKit
import com.calberio.tod.data.TodState

/**
 * Draw zone and markers
 */
internal class DrawZone(private val viewModel: TodSearchViewModel) {

    suspend operator fun invoke(map: MapKit) {
        val state = viewModel.state.value as TodState
        // With a from marker present, drop-off points are shown, otherwise meeting points; no zone
        // gives an empty list.
        val points = if (viewModel.from != null) {
            state.zone?.dropOffPoints
        } else {
            state.zone?.meetingPoints
        } ?: listOf()

        // Points already shown as the from or to marker are skipped.
        val purgedPoints = points.filter { it.latLng != viewModel.from?.position && it.latLng != viewModel.to?.position }

        state.zone?.apply {
            // zone
            viewModel.polygons.forEach {
                it.remove()
            }
            viewModel.polygons.clear()
            val p = map.addPolygon(polygon = viewModel.toPolygon(this))
            viewModel.polygons.add(p)
        }

        val brand = state.zone?.brand
        if (brand != null) {
            // if list have changed, then we remove the markers and add the new ones on the map
            if (viewModel._markers.values.map { it.position } != purgedPoints.map { it.latLng }) {
                viewModel._markers.values.forEach {
                    it.remove()
                }
                viewModel._markers.clear()

                // markers
                purgedPoints.forEach {
                    map.addMarker(viewModel.toTodMarker(it, brand))?.apply {
                        this.tag = it
                        viewModel._markers[it.id] = this
                    }
                }
            }
        }
    }
}
