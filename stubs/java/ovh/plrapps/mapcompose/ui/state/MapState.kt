// Stand-in for MapCompose's MapState (ovh.plrapps:mapcompose, which no registry serves here): a tiled
// map renderer is not rebuilt. It holds what the schematic network plan sets on it (levels, size, tile
// layers, scale, the overlay switches of its view state, the state-change listener) and draws nothing.
package ovh.plrapps.mapcompose.ui.state

import ovh.plrapps.mapcompose.core.TileStreamProvider

class MapState(
    val levelCount: Int,
    val fullWidth: Int,
    val fullHeight: Int,
    val tileSize: Int = 256,
    initialValuesBuilder: InitialValues.() -> Unit = {},
) {
    /** The values the map starts from: [p] sets the starting scale. */
    class InitialValues {
        internal var scale = 1.0

        fun p(scale: Double) {
            this.scale = scale
        }
    }

    internal var currentScale: Double = InitialValues().apply(initialValuesBuilder).scale
    internal var loopScale = false
    internal val layers = mutableListOf<TileStreamProvider>()
    internal var stateChangeListener: (MapState.() -> Unit)? = null

    private val viewState = ViewState()

    fun viewState(): ViewState = viewState

    /** Which overlays the map shows. */
    class ViewState {
        var isBaseOverlayEnabled = true
            private set
        var isMarkerOverlayEnabled = true
            private set
        var isTileOverlayEnabled = true
            private set

        fun setBaseOverlayEnabled(enabled: Boolean) {
            isBaseOverlayEnabled = enabled
        }

        fun setMarkerOverlayEnabled(enabled: Boolean) {
            isMarkerOverlayEnabled = enabled
        }

        fun setTileOverlayEnabled(enabled: Boolean) {
            isTileOverlayEnabled = enabled
        }
    }
}
