package app.map.camera

import maps.VisibleRegion

/** The map's projection: what part of the world the screen shows. */
interface Projection {
    fun visibleRegion(): VisibleRegion
}
