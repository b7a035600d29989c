// Stand-in for MapCompose's MapState API functions (see ui/state/MapState.kt): only those the
// schematic network plan calls.
package ovh.plrapps.mapcompose.api

import ovh.plrapps.mapcompose.core.TileStreamProvider
import ovh.plrapps.mapcompose.ui.state.MapState

/** Adds a tile layer read from [tileStreamProvider]; returns the layer's id. */
fun MapState.addLayer(tileStreamProvider: TileStreamProvider): String {
    layers.add(tileStreamProvider)
    return "layer-${layers.size}"
}

/** Whether zooming in past the last level goes back to the first. */
var MapState.shouldLoopScale: Boolean
    get() = loopScale
    set(value) {
        loopScale = value
    }

/** The current scale. */
val MapState.scale: Double
    get() = currentScale

/** [cb] runs on the state whenever the map's scale or scroll changes. */
fun MapState.setStateChangeListener(cb: MapState.() -> Unit) {
    stateChangeListener = cb
}
