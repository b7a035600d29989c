package com.calberio.pribevio.ui.home

import androidx.lifecycle.viewModelScope
import app.map.camera.MapDelegate
import proximity.request.MapItemsContext

/**
 * Clears and reloads the proximity data for the visible map area after a temporary filter is set.
 */
class TemporaryFilterRefreshCoroutine(
    private val viewModel: HomeMapViewModel,
)  {
    suspend operator fun invoke(map: MapDelegate){
        // Old data is cleared first so results loaded before the filter change are not kept.
        viewModel.removeAllDrawables()

        // The home map's points are requested clustered, as its around-me layer requests them.
        viewModel.fetchItems(
            viewModel.viewModelScope,
            map.getProjection2().visibleRegion().bounds(),
            map.getCameraPosition2().zoom,
            MapItemsContext.HOME_CLUSTERING,
            null,
        )
    }
}
