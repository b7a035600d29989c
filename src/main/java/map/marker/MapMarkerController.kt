/*
 * An interface with no logic of its own: implementations expose their point data, drawn markers
 * and not yet placed marker options as mutable collections, so callers can read and change that
 * state directly. Points and markers are both kept in String-keyed maps, and removal goes by a map
 * item id.
 */
package map.marker

import android.view.animation.BaseInterpolator
import androidx.lifecycle.LiveData
import app.map.shape.MapPointV4
import app.mapkit.MapBrandDelegate
import com.calberio.maps.model.Marker
import com.calberio.pribevio.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import maps.LatLngBounds2
import maps.MarkerOptions
import proximity.request.MapItemsContext

/**
 * The around-me marker layer of the home map: it fetches the map points of the visible bounds,
 * keeps them, and shows, updates and removes their markers as the camera moves.
 */
interface MapMarkerController {
    /**
     * Pairs the point with its drawn marker so both are at hand together; being nullable, it can
     * also hold no selection at all.
     */
    var selectedMarker: Pair<MapPointV4, Marker>?
    val items: MutableMap<String, MapPointV4>
    val markers: MutableMap<String, Marker>
    /**
     * Each options entry keeps its point beside it.
     */
    val pendingMarkerOptions: MutableList<Pair<MapPointV4, MarkerOptions>>
    val observeEnabled: LiveData<Boolean>
    val zoom: Float?
    val filter: MarkerFilter

    fun onModeChanged(scope: CoroutineScope, mode: HomeViewModel.HomeMode)

    fun getDataFromBounds(
        scope: CoroutineScope,
        bounds: LatLngBounds2,
        zoomLevel: Float,
        context: MapItemsContext,
        proximityFilter: String?,
    )

    suspend fun displayMarkers()

    suspend fun filterMapMarkers(newItems: List<MapPointV4>, bounds: LatLngBounds2)

    fun setMinZoom(minZoom: Float)

    /**
     * The empty default body lets an implementation skip this hook.
     */
    fun onStart(scope: CoroutineScope) {}

    fun attachMapDelegate(mapDelegate: MapBrandDelegate)

    fun getMarkerSize(item: MapPointV4): Int

    fun beginListeningToEvents(
        scope: CoroutineScope,
        visibleBounds: LatLngBounds2,
        zoomLevel: Float,
        proximityFilter: String?,
    )

    fun clear()

    fun initMapData(
        scope: CoroutineScope,
        mapDelegate: MapBrandDelegate,
        zoomLevel: Float,
        visibleBounds: LatLngBounds2,
    ): Boolean

    suspend fun addMarker(item: MapPointV4): Marker?

    fun addItem(item: MapPointV4)

    fun removeMarker(mapItemId: String)

    /**
     * The marker size is read through the passed function, which may be getMarkerSize or another
     * one.
     */
    suspend fun MapPointV4.animateIconSize(
        mapDelegate: MapBrandDelegate,
        clickedMarker: Marker,
        range: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
        scope: CoroutineScope,
        getMarkerSizeFromItem: (MapPointV4) -> Int,
    )

    fun updateVisibleBounds(visibleBounds: LatLngBounds2)
}
