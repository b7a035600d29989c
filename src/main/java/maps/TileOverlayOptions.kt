package maps

/** Options of a tile overlay: the element that draws its tiles. */
class TileOverlayOptions {
    var tileProvider: MapElement? = null

    fun tileProvider(provider: MapElement): TileOverlayOptions {
        tileProvider = provider
        return this
    }
}
