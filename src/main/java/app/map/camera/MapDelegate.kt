/*
 * Declares the operations a map implementation must offer: adding markers, polygons, circles,
 * polylines and tile overlays, clearing them, and reading the projection. It also covers changing
 * map type, style, traffic, buildings and padding, and moving the camera. Camera moves take this
 * package's CameraUpdate wrapper, while getCameraPosition2 returns the library's
 * maps.CameraUpdate. Events reach callers through the nested single-method listener interfaces,
 * each registered with its own setter. setOnCameraMoveListener is overloaded, so the listener's
 * type decides which event it receives.
 */
package app.map.camera

import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import maps.CircleOptions
import maps.MapItem
import maps.MapStyleOptions
import maps.MapType
import maps.Marker2
import maps.MarkerOptions
import maps.Overlay
import maps.PolygonOptions
import maps.PolylineOptions
import maps.TileOverlayOptions
import maps.LatLng2

interface MapDelegate {
    /**
     * The named, empty companion gives extension functions a place to attach, so they can be
     * called as MapDelegate.name.
     */
    companion object MapDelegateCompanion


    /**
     * addMarker is the only add method whose result is nullable, so callers must handle a null
     * Marker.
     */
    public fun addMarker(marker: MarkerOptions) : Marker?

    public fun addPolygon2(polygon: PolygonOptions) : Marker2

    public fun addCircle2(circle: CircleOptions) : Circle

    public fun addPolyline2(polyline: PolylineOptions) : Overlay

    public fun addTileOverlay(tile: TileOverlayOptions) : MapItem

    public fun clear()

    public fun getProjection2(): Projection

    /**
     * This overload takes an OnCameraMoveStartedListener, which receives the Int passed to
     * onCameraMoveStarted; the same-named overload below takes an OnCameraMoveListener.
     */
    public fun setOnCameraMoveListener(listener: OnCameraMoveStartedListener)

    public fun setOnCameraMoveCanceledListener(listener: OnCameraMoveCanceledListener)

    /** Registers the listener called on each frame of a camera move. */
    public fun setOnCameraMoveListener(listener: OnCameraMoveListener)

    public fun isBuildingsEnabled(): Boolean

    public fun setBuildingsEnabled(enabled: Boolean)

    public fun setOnCameraIdleListener(listener: OnCameraIdleListener)

    public fun setOnMapClickListener(listener: OnMapClickListener)

    public fun setOnMapLongClickListener(listener: OnMapLongClickListener)

    /**
     * Two ways to set the map type: a raw Int here, or a MapType through setMapTypeId.
     */
    public fun setMapType(type: Int)

    public fun setMapTypeId(type: MapType)

    public fun setMyLocationEnabled(enabled: Boolean)

    public fun setTrafficEnabled(enabled: Boolean)

    public fun setMapStyle(mapStyleOptions: MapStyleOptions) : Boolean

    public fun animateCamera(cameraUpdate: CameraUpdate)

    public fun moveCamera(cameraUpdate: CameraUpdate)

    public fun getUiSettings2(): UiSettingsWrapper

    /**
     * Each side defaults to 0, so setPadding(paddingTop = 40) pads only the top. Implementations
     * inherit these defaults and cannot declare their own.
     */
    public fun setPadding(paddingLeft: Int = 0, paddingTop: Int = 0, paddingRight: Int = 0, paddingBottom: Int = 0)

    public fun getCameraPosition2(): maps.CameraUpdate

    fun getMapType(): Int
    fun isIndoorEnabled(): Boolean



    public fun setOnMarkerClickListener(listener: OnMarkerClickListener)
    public interface OnMarkerClickListener {
        // The Boolean result is returned to whatever code calls this listener.
        public fun onMarkerClick(marker: Marker): kotlin.Boolean
    }

    public fun setOnPolygonClickListener(listener: OnPolygonClickListener)

    public interface OnPolygonClickListener {
        public fun onPolygonClick(polygon: Marker2)
    }

    public fun setOnMyLocationButtonClickListener(listener: OnMyLocationButtonClickListener)

    public fun setAllGesturesEnabled(gesturesEnabled: Boolean)


    public interface OnMyLocationButtonClickListener {
        public fun onMyLocationButtonClick()
    }

    public interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(cameraMoveStarted: Int)
    }

    public interface OnCameraMoveListener {
        fun onCameraMove()
    }

    public interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    public interface OnCameraMoveCanceledListener {
        fun onCameraMoveCanceled()

    }

    public interface OnMapClickListener {
        fun onMapClick(point: LatLng2)
    }

    public interface OnMapLongClickListener {
        fun onMapLongClick(point: LatLng2)
    }


}
