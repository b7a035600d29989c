package maps

/** Draws the map tile at x, y for a zoom level. */
interface MapElement {
    fun getTile(x: Int, y: Int, zoom: Int): Tile
}
