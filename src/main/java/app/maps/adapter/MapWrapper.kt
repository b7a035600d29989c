/*
 * Adapts the SDK GoogleMap to the app's MapDelegate interface, and the GoogleMap is its only
 * state. App option types go in through conversion extensions. SDK objects that come back, such as
 * markers, shapes, overlays, projections and settings, are wrapped in app types before they are
 * returned. Each listener setter registers a lambda on the GoogleMap that converts the SDK
 * arguments and forwards them to the app listener through a private companion helper. The
 * GoogleMap keeps one listener per event, so each setter replaces whatever was registered for that
 * event before. Like the GoogleMap itself, these methods are meant to be called on the main
 * thread.
 */
package app.maps.adapter

import app.map.camera.CameraUpdate
import app.map.camera.MapDelegate
import app.map.camera.Projection
import app.map.camera.UiSettingsWrapper
import app.maps.geo.LatLngMapper
import app.maps.google.CameraPositionAdapter
import app.maps.google.toGoogleCircleOptions
import app.maps.google.GoogleCircle
import app.maps.google.GoogleMarker
import app.maps.google.GooglePolygon
import app.maps.google.GooglePolyline
import app.maps.google.toGoogleMapStyleOptions
import app.maps.google.toGoogleMapType
import app.maps.google.toGoogleMarkerOptions
import app.maps.google.toGooglePolygonOptions
import app.maps.google.toGooglePolylineOptions
import app.maps.google.TileMapper
import app.maps.google.TileOverlayAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.calberio.maps.model.Circle
import com.calberio.maps.model.Marker
import maps.CircleOptions
import maps.CameraUpdate as MapCameraPosition
import maps.MapItem
import maps.MapStyleOptions
import maps.MapType
import maps.Marker2
import maps.MarkerOptions
import maps.Overlay
import maps.PolygonOptions
import maps.PolylineOptions
import maps.TileOverlayOptions

class MapWrapper(
    private val delegate: GoogleMap,
) : MapDelegate {

     /**
      * The options go through TileMapper before they are added, and the resulting SDK overlay is
      * wrapped so callers see only the app's MapItem type.
      */
     override fun addTileOverlay(tile: TileOverlayOptions): MapItem {
        return TileOverlayAdapter.create(delegate.addTileOverlay(TileMapper.toTileOverlayOptions(tile)))
    }

     /**
      * The SDK passes an integer reason code when a move starts, and it is forwarded unchanged, so
      * the app listener receives the SDK's own reason values.
      */
     override fun setOnCameraMoveListener(listener: MapDelegate.OnCameraMoveStartedListener) {
        delegate.setOnCameraMoveStartedListener {
            notifyReason(listener, it)
        }
    }

     /**
      * Reads the camera position current at call time and wraps it. The SDK CameraPosition is
      * immutable, so the result does not follow later camera moves.
      */
     override fun getCameraPosition2(): MapCameraPosition {
        return CameraPositionAdapter.wrap(delegate.cameraPosition)
    }

     override fun setOnCameraMoveCanceledListener(listener: MapDelegate.OnCameraMoveCanceledListener) {
        delegate.setOnCameraMoveCanceledListener {
            runCancelCallback(listener)
        }
    }

    override fun addCircle2(circle: CircleOptions): Circle {
        return GoogleCircle.wrap(delegate.addCircle(circle.toGoogleCircleOptions()))
    }

    /**
     * Takes the SDK's raw integer map type, while setMapTypeId converts the app's MapType. Both
     * write the same property, so the later call wins.
     */
    override fun setMapType(value: Int) {
        delegate.mapType = value
    }

     override fun setTrafficEnabled(enabled: Boolean) {
         delegate.isTrafficEnabled = enabled
    }

     override fun getMapType(): Int {
        return delegate.mapType
    }

     /**
      * Toggles the location layer and its button together, so the button is never left enabled
      * while the layer is off. The SDK throws a SecurityException if the layer is enabled without
      * location permission.
      */
     override fun setMyLocationEnabled(enabled: Boolean) {
        delegate.isMyLocationEnabled = enabled
        delegate.uiSettings.isMyLocationButtonEnabled = enabled
    }

     override fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
         delegate.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

     override fun clear() {
        delegate.clear()
    }

    /**
     * Each call returns a new adapter over the map's own UiSettings, so changes made through it
     * take effect on this map.
     */
    override fun getUiSettings2(): UiSettingsWrapper {
        return UiSettingsAdapter.create(delegate.uiSettings)
    }

     /**
      * Uses the single UiSettings switch that turns every gesture kind on or off at once.
      */
     override fun setAllGesturesEnabled(value: Boolean) {
        delegate.uiSettings.setAllGesturesEnabled(value)
    }

     override fun setOnMapLongClickListener(listener: MapDelegate.OnMapLongClickListener) {
        delegate.setOnMapLongClickListener {
            notifyLongClick(listener, it)
        }
    }

    /**
     * The SDK can return null from addMarker, and the safe call passes that null on instead of
     * wrapping it.
     */
    override fun addMarker(marker: MarkerOptions): Marker? {
        return delegate.addMarker(marker.toGoogleMarkerOptions())
            ?.let { GoogleMarker.wrap(it) }
    }

     /**
      * moveCamera jumps at once, while animateCamera below animates the change. Both convert
      * through toNativeUpdate.
      */
     override fun moveCamera(cameraUpdate: CameraUpdate) {
        delegate.moveCamera(cameraUpdate.toNativeUpdate())
    }

     override fun setOnCameraMoveListener(listener: MapDelegate.OnCameraMoveListener) {
        // Forwarded directly, because the SDK's move callback has no arguments to convert.
        delegate.setOnCameraMoveListener { listener.onCameraMove() }
    }

    override fun isBuildingsEnabled(): Boolean = delegate.isBuildingsEnabled

    override fun setBuildingsEnabled(enabled: Boolean) {
        delegate.isBuildingsEnabled = enabled
    }

     override fun setOnCameraIdleListener(listener: MapDelegate.OnCameraIdleListener) {
        delegate.setOnCameraIdleListener {
            runFinishCallback(listener)
        }
    }

    override fun addPolyline2(polyline: PolylineOptions): Overlay {
        return GooglePolyline.wrap(delegate.addPolyline(polyline.toGooglePolylineOptions()))
    }

     override fun setOnMapClickListener(listener: MapDelegate.OnMapClickListener) {
        delegate.setOnMapClickListener {
            notifyMapClick(listener, it)
        }
    }

     /**
      * Returning false tells the SDK the click is not consumed. Its default action of moving the
      * camera to the user's location then runs after the app listener.
      */
     override fun setOnMyLocationButtonClickListener(listener: MapDelegate.OnMyLocationButtonClickListener) {
        delegate.setOnMyLocationButtonClickListener {
            notifyLoaded(listener)
            false
        }
    }

     override fun animateCamera(cameraUpdate: CameraUpdate) {
        delegate.animateCamera(cameraUpdate.toNativeUpdate())
    }

     /**
      * Returns the SDK's result, which is false when the style could not be parsed.
      */
     override fun setMapStyle(mapStyleOptions: MapStyleOptions): Boolean {
        return delegate.setMapStyle(mapStyleOptions.toGoogleMapStyleOptions())
    }

    /**
     * Wraps the projection current at call time. The SDK projection is a snapshot and does not
     * update when the camera moves.
     */
    override fun getProjection2(): Projection {
        return ProjectionWrapper.create(delegate.projection)
    }

     override fun setOnPolygonClickListener(listener: MapDelegate.OnPolygonClickListener) {
        delegate.setOnPolygonClickListener {
            notifyPolygonClick(listener, it)
        }
    }

     override fun isIndoorEnabled(): Boolean {
        return delegate.isIndoorEnabled
    }

    override fun addPolygon2(polygon: PolygonOptions): Marker2 {
        return GooglePolygon.wrap(delegate.addPolygon(polygon.toGooglePolygonOptions()))
    }

     /**
      * The app listener's Boolean goes straight back to the SDK. True consumes the click, and
      * false keeps the default marker click behavior.
      */
     override fun setOnMarkerClickListener(listener: MapDelegate.OnMarkerClickListener) {
        delegate.setOnMarkerClickListener {
            notifyMarkerClick(listener, it)
        }
    }

     override fun setMapTypeId(type: MapType) {
        delegate.mapType = type.toGoogleMapType()
    }

    /**
     * Factory used by MapFragment and MapViewContainer. The helpers below convert SDK callback
     * arguments into app types before they call the app listener.
     */
    companion object {
        fun create(delegate: GoogleMap): MapDelegate {
            return MapWrapper(delegate)
        }

        private fun notifyMarkerClick(listener: MapDelegate.OnMarkerClickListener, marker: com.google.android.gms.maps.model.Marker): Boolean {
            return listener.onMarkerClick(GoogleMarker.wrap(marker))
        }

        private fun notifyPolygonClick(listener: MapDelegate.OnPolygonClickListener, polygon: Polygon) {
            listener.onPolygonClick(GooglePolygon.wrap(polygon))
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

        /**
         * Both map click helpers convert the SDK LatLng back to the app's coordinate type through
         * LatLngMapper before notifying.
         */
        private fun notifyLongClick(listener: MapDelegate.OnMapLongClickListener, latLng: LatLng) {
            listener.onMapLongClick(LatLngMapper.toNativeLatLng(latLng))
        }

        private fun notifyMapClick(listener: MapDelegate.OnMapClickListener, latLng: LatLng) {
            listener.onMapClick(LatLngMapper.toNativeLatLng(latLng))
        }
    }
}
