/*
 * Adds a marker for the given point and brand, tags it with the point and records it under the
 * point's id in the view model's _markers.
 */
package com.calberio.tod.ui

import com.calberio.maps.MapKit
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Poi

internal class RedrawMarker(private val viewModel: TodSearchViewModel, private val poi: Poi, private val brand: AppNetwork.Operator) {

    suspend operator fun invoke(map: MapKit) {
        map.addMarker(viewModel.toTodMarker(poi, brand))?.apply {
            this.tag = poi
            viewModel._markers[poi.id] = this
        }
    }
}
