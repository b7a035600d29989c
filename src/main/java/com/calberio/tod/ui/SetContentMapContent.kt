/*
 * Draws the map area and wires the map's callbacks to small classes that forward to the fragment
 * or its view model. It reads bearing, map-loaded and trip state from Compose State holders, so
 * any change recomposes the map. The current TodState decides which map layers are shown.
 */
package com.calberio.tod.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.calberio.tod.data.TodState
import com.calberio.tod.ui.components.map.TodMap

private class SetContentMapContent(
    private val bearing: State<Float>,
    private val mapLoaded: State<Boolean>,
    private val state: State<TodState>,
    private val fragment: TodSearchFragment,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(it: PaddingValues) {
        // The bearing value goes into TodMap's first argument.
        val padding = bearing.value
        val loaded = mapLoaded.value
        val value = state.value
        val editFrom = value is TodState.TodFromAddress
        // && binds before ||, so this is true only if the matching address is set, e.g.
        // TodToAddress with to == null gives false.
        val editTo = value is TodState.TodFromAddress && value.from != null ||
                value is TodState.TodToAddress && value.to != null
        TodMap(
            padding,
            loaded,
            showDriver = value.isMapState(),
            showTo = editFrom,
            showMarkers = editTo,
            onMapReady = SetContentMapReady(fragment),
            onBearingReset = SetContentResetBearing(fragment),
            onLocation = SetContentRequestLocation(fragment),
            onNext = SetContentOnNext(fragment),
        )
    }
}
