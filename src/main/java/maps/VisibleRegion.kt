package maps

/** The area of the map shown on screen. */
interface VisibleRegion {
    fun bounds(): LatLngBounds2
}
