package app.maps.google

import maps.MapStyleOptions
import mw.n_2

/**
 * The style string is passed through unchanged.
 */
internal fun MapStyleOptions.toNativeTileOverlayOptions(): n_2 {
    return n_2(this.styleString)
}
