package app.maps.google

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import maps.TileOverlayOptions

/** Maps tile overlay options to the SDK's: each tile is drawn by the options' tile provider. */
internal object TileMapper {
    fun toTileOverlayOptions(options: TileOverlayOptions): com.google.android.gms.maps.model.TileOverlayOptions {
        val provider = options.tileProvider
        return com.google.android.gms.maps.model.TileOverlayOptions().also {
            if (provider != null) {
                it.tileProvider(TileProvider { x, y, zoom ->
                    val tile = provider.getTile(x, y, zoom)
                    Tile(tile.width, tile.height, tile.data)
                })
            }
        }
    }
}
