package map.layout

import ovh.plrapps.mapcompose.ui.state.MapState as ConnectionState

/**
 * Disable all feature flag overlays.
 */
fun ConnectionState.disableAllFlags() {
    // All three overlays are switched off on the same view state object.
    viewState().apply {
        setBaseOverlayEnabled(false)
        setMarkerOverlayEnabled(false)
        setTileOverlayEnabled(false)
    }
}

/**
 * Enable marker overlay.
 */
fun ConnectionState.enableMarkerOverlay() {
    viewState().setMarkerOverlayEnabled(true)
}

/**
 * Enable the tile/raster overlay.
 */
fun ConnectionState.enableTileOverlay() {
    viewState().setTileOverlayEnabled(true)
}
