package com.calberio.tod.ui

import com.calberio.maps.MapKit

/**
 * Set the map bottom padding, then animate the map again
 */
internal class SetMapBottomPadding(private val viewModel: TodSearchViewModel, private val padding: Int) {

    suspend operator fun invoke(map: MapKit) {
        viewModel.mapPadding = padding
        // Set before animating so the animation fits the new visible area.
        map.setPadding(bottom = viewModel.mapPadding)
        viewModel.animateMap()
    }
}
