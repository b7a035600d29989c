/*
 * Extends MapCallbacks, so implementations also receive the ready map through onMapReady and
 * attachMap. Its members cover map access, camera moves, padding, clearing, and building marker
 * icons for operators and transport modes. Camera and padding calls come in two forms. The suspend
 * forms take no map argument. The plain forms, such as moveMapImmediately and
 * setMapPaddingImmediately, take the MapDelegate to act on.
 */
package app.mapkit

import android.graphics.Bitmap
import android.view.animation.BaseInterpolator
import app.line3.TransportMode
import app.location.FusedLocationClient
import app.map.camera.MapCallbacks
import app.map.camera.MapDelegate
import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import maps.BitmapDescriptor
import maps.LatLng2
import maps.LatLngBounds2
import maps.Overlay
import maps.Marker2

/**
 * What a map screen's view model shares with MapKitViewModelDelegate: the map once ready, its
 * camera and padding, and the operator and mode icons of its markers.
 */
interface MapBrandDelegate : MapCallbacks {
    val locationClient: FusedLocationClient
    val isMapVisible: Boolean
    var isMapLocked: Boolean
    val overlays: List<Overlay>
    var markers: List<Marker2>
    val circles: List<Circle>
    var lastLatLng: LatLng2?
    var lastZoom: Float?
    val pendingBrandIds: MutableSet<String>

    /**
     * Unlike whenMapIsReady, this is not a suspend function, and it may return null.
     */
    fun getMapOrNull(): MapDelegate?

    suspend fun <R> whenMapIsReady(block: suspend (MapDelegate) -> R): R

    suspend fun moveMapTo(location: LatLng2, zoom: Float?)

    suspend fun moveMapTo(bounds: LatLngBounds2, padding: Int)

    fun moveMapImmediately(map: MapDelegate, latLng: LatLng2, zoom: Float?)

    fun moveMapToBoundsImmediately(map: MapDelegate, latLngBounds: LatLngBounds2, padding: Int)

    suspend fun animateMapTo(location: LatLng2, zoom: Float?)

    /**
     * This overload also sets bearing and tilt. Its zoom is required, whereas the other
     * animateMapTo takes a nullable zoom.
     */
    suspend fun animateMapTo(latLng: LatLng2, zoom: Float, bearing: Float, tilt: Float)

    fun moveCamera(map: MapDelegate, latLng: LatLng2, zoom: Float?)

    fun resetMapState()

    suspend fun setMapPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)

    fun setMapPaddingImmediately(map: MapDelegate, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int)

    /**
     * A member extension: it can be called only where an implementation is in scope as the
     * dispatch receiver, for example inside the implementation or within with(delegate).
     */
    fun MapDelegate.configureMap()

    fun clear()

    /**
     * counter is nullable here but a plain Int in addCounterToBadge. fromToValues, duration and
     * interpolator are the same inputs that animateMarkerIcon takes.
     */
    fun loadOperatorIcon(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        counter: Int?,
        iconSize: Int,
        marker: Marker,
        fromToValues: Pair<Float, Float>,
        duration: Int,
        interpolator: BaseInterpolator,
    )

    fun loadBrandIcon(
        brand: AppNetwork.Operator,
        brandInPinIcon: Boolean,
        iconSize: Int?,
        onBitmapRetrieved: (String, BitmapDescriptor) -> Unit,
    ): BitmapDescriptor?

    fun addCounterToBadge(brand: AppNetwork.Operator, counter: Int, iconSize: Int, marker: Marker)

    fun createBrandIcon(iconSize: Int?, iconRes: Int, colorRes: Int): BitmapDescriptor

    fun animateMarkerIcon(
        iconWidth: Int,
        iconHeight: Int,
        marker: Marker,
        bitmap: Bitmap,
        counter: Int?,
        fromToValues: Pair<Float, Float>,
        interpolator: BaseInterpolator,
        duration: Int,
    )

    fun getModeIcon(mode: TransportMode, iconSize: Int?): BitmapDescriptor
}
