/*
 * Describes an around-me map point with transit details, exposing its coordinates to Locatable as
 * x and y. It chooses which ClusterDisplay applies at a zoom level. selectedDisplay stays null
 * until updateSelectedDisplay runs, and it is set only inside the class, so callers refresh it
 * when zoom changes.
 */
package app.map.shape

import app.feed.items.MapItem
import app.layout2.Categories
import app.line3.Line
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import geometry.Locatable
import maps.LatLng2
import proximity.clustering.ClusterDisplay
import proximity.clustering.ClusterLevelShape
import transit.LevelType

data class MapPointV4(
    override val id: String,
    val brand: AppNetwork.Operator?,
    override val categories: List<Categories.Category>,
    val type: Class<out Categories.LineItem>?,
    val latLng: LatLng2,
    val name: String?,
    val logos: List<String>,
    val lines: List<Line>,
    val modes: List<TransportMode>,
    val pointType: LevelType?,
    val displays: List<ClusterDisplay>,
    val shapes: List<ClusterLevelShape>,
    val zIndex: Float,
    val subcategory: String?,
) : MapItem(), MapItem.HasCategories,
    MapItem.HasOperator, Locatable {
    /**
     * Mirrors brand for HasOperator.
     */
    override val operator: AppNetwork.Operator?
        get() = brand

    var selectedDisplay: ClusterDisplay? = null
        private set
    /**
     * Computed by getScaleFactor on every read.
     */
    val zoomScale: Float
        get() = this.getScaleFactor()

    /**
     * For example, a zIndex of 1.5 gives 3.0.
     */
    val doubleZIndex: Float
        get() = this.zIndex * 2

    /**
     * x is latitude and y is longitude, so LatLng2(48.85, 2.35) gives x = 48.85.
     */
    override val x: Double
        get() = this.latLng.latitude

    override val y: Double
        get() = this.latLng.longitude

    val zIndexRaw: Float
        get() = zIndex

    // First display whose zoom range strictly contains the given zoom
    fun getDisplayForZoom(zoom: Float) = displays.firstOrNull {
        // With min 10 and max 15, zoom 10 does not match, and overlapping ranges go to the
        // earliest display.
        zoom > it.min && zoom < it.max
    }

    fun updateSelectedDisplay(zoom: Float) {
        // No match overwrites any earlier selection with null.
        selectedDisplay = getDisplayForZoom(zoom)
    }
}

/** The around-me map point under the name most of its users import. */
typealias MapPoint = MapPointV4
