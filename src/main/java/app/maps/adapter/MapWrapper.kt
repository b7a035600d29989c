package app.maps.adapter

import app.map.camera.CameraUpdate
import app.map.camera.MapDelegate
import app.map.camera.Projection
import app.map.camera.UiSettingsWrapper
import app.maps.geo.LatLngMapper
import app.maps.google.CameraPositionAdapter
import app.maps.google.CircleOptionsMapper
import app.maps.google.GoogleCircle
import app.maps.google.GoogleMarker
import app.maps.google.GooglePolygon
import app.maps.google.GooglePolyline
import app.maps.google.MapStyleOptionsMapper
import app.maps.google.MapTypeMapper
import app.maps.google.MarkerOptionsMapper
import app.maps.google.PolygonOptionsMapper
import app.maps.google.PolylineMapper
import app.maps.google.TileMapper
import app.maps.google.TileOverlayAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import maps.CircleOptions
import maps.MapCameraPosition
import maps.MapItem
import maps.MapStyleOptions
import maps.MapType
import maps.Marker2
import maps.MarkerOptions
import maps.Overlay
import maps.PolygonOptions
import maps.PolylineOptions
import maps.Tile

/**
 * Adapts a GoogleMap to MapDelegate. Each call forwards to the delegate, and model types are
 * converted by the mapper and adapter objects in both directions.
 */
class MapWrapper(
    private val delegate: GoogleMap,
) : MapDelegate {

     override fun addTileOverlay(tile: Tile): MapItem {
        return TileOverlayAdapter.create(delegate.addTileOverlay(TileMapper.toTileOverlayOptions(tile)))
    }

     /**
      * GoogleMap keeps one camera-move-started listener, so a later call replaces the earlier one.
      * The reason code is passed on unchanged.
      */
     override fun setOnCameraMoveListener(listener: MapDelegate.OnCameraMoveStartedListener) {
        delegate.setOnCameraMoveStartedListener {
            notifyReason(listener, it)
        }
    }

     /**
      * A new adapter is built on every call around the camera position read at that moment.
      */
     override fun getCameraPosition2(): MapCameraPosition {
        return CameraPositionAdapter.create(delegate.cameraPosition)
    }

     override fun setOnCameraMoveCanceledListener(listener: MapDelegate.OnCameraMoveCanceledListener) {
        delegate.B {
            runCancelCallback(listener)
        }
    }

    override fun addCircle2(circle: CircleOptions): Circle {
        return GoogleCircle.create(delegate.addCircle(CircleOptionsMapper.toGoogleCircleOptions(circle)))
    }

    /**
     * The raw int goes to the SDK unmapped, unlike setMapTypeId, so callers must pass a value the
     * SDK accepts.
     */
    override fun setMapType(value: Int) {
        delegate.mapType = value
    }

     override fun setTrafficEnabled(enabled: Boolean) {
         delegate.p(enabled)
    }

     /**
      * Returns the SDK's own int code, the same kind setMapType takes, not a MapType.
      */
     override fun getMapType(): Int {
        return delegate.mapType
    }

     /**
      * The same flag is passed to both the map and its uiSettings, so keep these two calls
      * together.
      */
     override fun setMyLocationEnabled(enabled: Boolean) {
        delegate.r(enabled)
        delegate.uiSettings.b(enabled)
    }

     override fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
         delegate.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

     override fun clear() {
        delegate.i()
    }

    override fun getUiSettings2(): UiSettingsWrapper {
        return UiSettingsAdapter.create(delegate.uiSettings)
    }

     override fun setAllGesturesEnabled(value: Boolean) {
        delegate.A(value)
    }

     override fun setOnMapLongClickListener(listener: MapDelegate.OnMapLongClickListener) {
        delegate.N {
            notifyLongClick(listener, it)
        }
    }

    /**
     * A null from the SDK stays null instead of being wrapped.
     */
    override fun addMarker(marker: MarkerOptions): Marker? {
        return delegate.addMarker(MarkerOptionsMapper.toGoogleMarkerOptions(marker))
            ?.let { GoogleMarker.create(it) }
    }

     /**
      * Shares toNativeUpdate with animateCamera, so both accept every update kind that mapping
      * handles.
      */
     override fun moveCamera(cameraUpdate: CameraUpdate) {
        delegate.o(cameraUpdate.toNativeUpdate())
    }

     override fun setOnCameraIdleListener(listener: MapDelegate.OnCameraIdleListener) {
        delegate.D {
            runFinishCallback(listener)
        }
    }

    override fun addPolyline2(polyline: PolylineOptions): Overlay {
        return GooglePolyline.create(delegate.addPolyline(PolylineMapper.toGooglePolylineOptions(polyline)))
    }

     override fun setOnMapClickListener(listener: MapDelegate.OnMapClickListener) {
        delegate.L {
            notifyMapClick(listener, it)
        }
    }

     override fun setOnMyLocationButtonClickListener(listener: MapDelegate.OnMyLocationButtonClickListener) {
        delegate.M {
            notifyLoaded(listener)
        }
    }

     override fun animateCamera(cameraUpdate: CameraUpdate) {
        delegate.f(cameraUpdate.toNativeUpdate())
    }

     /**
      * Returns the SDK's result for whether the style was applied.
      */
     override fun setMapStyle(mapStyleOptions: MapStyleOptions): Boolean {
        return delegate.setMapStyle(MapStyleOptionsMapper.toGoogleMapStyleOptions(mapStyleOptions))
    }

    override fun getProjection2(): Projection {
        return ProjectionWrapper.create(delegate.projection)
    }

     override fun setOnPolygonClickListener(listener: MapDelegate.OnPolygonClickListener) {
        delegate.setOnPolygonClickListener {
            notifyPolygonClick(listener, it)
        }
    }

     override fun isIndoorEnabled(): Boolean {
        return delegate.n()
    }

    override fun addPolygon2(polygon: PolygonOptions): Marker2 {
        return GooglePolygon.create(delegate.addPolygon(PolygonOptionsMapper.toGooglePolygonOptions(polygon)))
    }

     /**
      * The listener's Boolean goes back to the SDK. Per the Maps SDK, true consumes the click and
      * skips the default camera move and info window.
      */
     override fun setOnMarkerClickListener(listener: MapDelegate.OnMarkerClickListener) {
        delegate.setOnMarkerClickListener {
            notifyMarkerClick(listener, it)
        }
    }

     /**
      * Converts through MapTypeMapper, whereas setMapType passes a raw int.
      */
     override fun setMapTypeId(type: MapType) {
        delegate.mapType = MapTypeMapper.toGoogleMapType(type)
    }

    /**
     * Listener bridges are private helpers, so each registered lambda only forwards. SDK types are
     * converted to app types before the listener sees them.
     */
    companion object {
        fun create(delegate: GoogleMap): MapDelegate {
            return MapWrapper(delegate)
        }

        private fun notifyMarkerClick(listener: MapDelegate.OnMarkerClickListener, marker: com.google.android.gms.maps.model.Marker): Boolean {
            return listener.onMarkerClick(GoogleMarker.create(marker))
        }

        private fun notifyPolygonClick(listener: MapDelegate.OnPolygonClickListener, polygon: Polygon) {
            listener.onPolygonClick(GooglePolygon.create(polygon))
        }

        private fun runCancelCallback(listener: MapDelegate.OnCameraMoveCanceledListener) {
            listener.onCameraMoveCanceled()
        }

        private fun runFinishCallback(listener: MapDelegate.OnCameraIdleListener) {
            listener.onCameraIdle()
        }

        private fun notifyReason(listener: MapDelegate.OnCameraMoveStartedListener, reason: Int) {
            listener.onCameraMoveStarted(reason)
        }

        private fun notifyLoaded(listener: MapDelegate.OnMyLocationButtonClickListener) {
            listener.onMyLocationButtonClick()
        }

        private fun notifyLongClick(listener: MapDelegate.OnMapLongClickListener, latLng: LatLng) {
            listener.onMapLongClick(LatLngMapper.toNativeLatLng(latLng))
        }

        /**
         * The SDK LatLng is converted to the app type before reaching the listener, as in the
         * long-click bridge.
         */
        private fun notifyMapClick(listener: MapDelegate.OnMapClickListener, latLng: LatLng) {
            listener.onMapClick(LatLngMapper.toNativeLatLng(latLng))
        }
    }
}
