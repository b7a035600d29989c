/*
 * Serves a plan from PNG tiles in the app assets and keeps its visibility in Compose state, which
 * only the change listener set up by setMapListener updates.
 */
package app.schematic

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import java.io.InputStream
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ovh.plrapps.mapcompose.api.addLayer
import ovh.plrapps.mapcompose.api.setStateChangeListener
import ovh.plrapps.mapcompose.api.shouldLoopScale
import ovh.plrapps.mapcompose.core.TileStreamProvider
import ovh.plrapps.mapcompose.ui.state.MapState
import ovh.plrapps.mapcompose.api.scale

/**
 * Schematic network plan shown as a map whose tiles are read from the app assets,
 * one folder per zoom level.
 */
class DefaultSchematicPlanDelegate(context: Context) : SchematicPlan {

    /**
     * Builds the path from the zoom index: index 2 gives level 4 and map_tiles/4/4_x_y.png.
     * zoomLevels is read only when a tile is requested, not when this object is created.
     */
    private val tileSource: TileStreamProvider = object : TileStreamProvider {
        override suspend fun getTileStream(y: Int, x: Int, zoomIndex: Int): InputStream {
            val zoomLevel = zoomLevels[zoomIndex]
            return context.assets.open("map_tiles/$zoomLevel/${zoomLevel}_${x}_$y.png")
        }
    }

    private val zoomLevels = intArrayOf(1, 2, 4, 8, 16)
    private val visibleState = mutableStateOf(false)

    /**
     * Declares five levels, one per zoomLevels entry, over an 8192 by 8192 plan cut into 512-pixel
     * tiles.
     */
    override val mapState = MapState(zoomLevels.size, 8192, 8192, 512) {
        p(0.0)
    }.apply {
        addLayer(tileSource)
        shouldLoopScale = true
    }

    override val isVisible get() = visibleState.value

    override fun setMapListener(viewModelScope: CoroutineScope) {
        mapState.setStateChangeListener {
            // compareTo ignores BigDecimal scale, so 1.0 and 1.00 both match, where equals would
            // treat them as different.
            viewModelScope.launch {
                // Visible only while the reported value is exactly 1
                setVisible(this@setStateChangeListener.scale.toBigDecimal().compareTo(BigDecimal.valueOf(1.0)) == 0)
            }
        }
    }

    private fun setVisible(isVisible: Boolean) {
        visibleState.value = isVisible
    }

    private companion object
}
