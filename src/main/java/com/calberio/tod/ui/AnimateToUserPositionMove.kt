/*
 * Animates the map to the position given at construction, at zoom level 17, through the view
 * model's animateMapTo.
 */
package com.calberio.tod.ui

import com.calberio.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope

/**
 * Animate to user position on map
 */
internal class AnimateToUserPositionMove(private val viewModel: TodSearchViewModel, private val pos: LatLng) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.animateMapTo(pos, 17f)
    }
}
