package map.layout

import lock.newLock
import mapview.ConnectionState

val layoutModule = newLock()

/**
 * Set the scale looping behaviour.
 */
fun ConnectionState.setShouldLoopScale(value: Boolean) {
    viewState().setLoopScaleEnabled(value)
}

/**
 * Get the bounding box of the currently visible camera region.
 */
suspend fun ConnectionState.visibleBoundingBox(): BoundingBox {
    val s = viewState()
    // Waits for layout so the centre, size and scale read below reflect the measured view.
    s.awaitLayout()
    val centerX = s.centerX()
    val centerY = s.centerY()
    // For example, 0x0000_0400_0000_0300 packs a width of 1024 and a height of 768.
    val spanX = s.layoutSize()

    // The layout size packs the width in the high 32 bits and the height in the low 32 bits
    val geoLeft = centerX - (spanX shr 32).toInt() / (s.fullWidth() * 2 * s.scale())
    val geoBottom = centerY - (spanX and 0xFF_FF_FF_FFL).toInt() / (s.fullHeight() * 2 * s.scale())
    val geoRight = centerX + (spanX shr 32).toInt() / (s.fullWidth() * 2 * s.scale())
    val geoTop = centerY + (spanX and 0xFF_FF_FF_FFL).toInt() / (s.fullHeight() * 2 * s.scale())

    return BoundingBox(geoLeft, geoBottom, geoRight, geoTop)
}

/**
 * Hand [cb] to the map's configuration hook.
 */
fun ConnectionState.configureMap(cb: ConnectionState.() -> Unit) {
    configure(cb)
}
