package com.calberio.pribevio.ui.home

import androidx.lifecycle.viewModelScope
import app.map.camera.MapDelegate
import proximity.ProximitySource

/**
 * Clears and reloads the proximity data for the visible map area after a temporary filter is set.
 */
class TemporaryFilterRefreshCoroutine(
    private val viewModel: HomeMapViewModel,
)  {
    suspend operator fun invoke(map: MapDelegate){
        // Old data is cleared first so results loaded before the filter change are not kept.
        viewModel.clearProximityData()

        viewModel.loadProximityData(
            viewModel.viewModelScope,
            map.projection.visibleRegion.bounds,
            map.cameraPosition.zoom,
            if (viewModel.isClusteringEnabled) {
                ProximitySource.PROXIMITY_HOME_CLUSTERING
            } else {
                ProximitySource.PROXIMITY_HOME
            },
        )
    }
}
