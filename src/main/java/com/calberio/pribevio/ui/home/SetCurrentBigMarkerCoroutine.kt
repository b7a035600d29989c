package com.calberio.pribevio.ui.home

import kotlinx.coroutines.CoroutineScope
import app.map.shape.MapPoint

/**
 * Makes the given map point the current big marker, unless it already is the selected one.
 */
class SetCurrentBigMarkerCoroutine (
        private val item: MapPoint,
        private val viewModel: HomeMapViewModel,
        private val scope: CoroutineScope,
    ){
    suspend operator fun invoke() {
        // Re-selecting the marker that is already selected does nothing, so its drawables stay on
        // screen.
        if (item.id == viewModel.selectedMarker()?.first?.id) return

        viewModel.removeAllDrawables()
        // Old drawables are cleared first, then the new big marker is built in the given scope.
        viewModel.highlightMapItem(item, scope)

    }
}
