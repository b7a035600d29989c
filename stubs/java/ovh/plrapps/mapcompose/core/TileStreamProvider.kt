// Stand-in for MapCompose's TileStreamProvider (see ui/state/MapState.kt): where a tile layer reads
// its tiles from.
package ovh.plrapps.mapcompose.core

import java.io.InputStream

interface TileStreamProvider {
    suspend fun getTileStream(row: Int, col: Int, zoomLvl: Int): InputStream?
}
