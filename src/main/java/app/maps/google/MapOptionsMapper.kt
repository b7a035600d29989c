package app.maps.google

import app.map.camera.CameraOptions
import com.google.android.gms.maps.GoogleMapOptions
import mapconversion.toGoogleLatLngBounds

/**
 * Null fields are skipped, so those settings keep their GoogleMapOptions defaults. Each option is
 * applied independently, and their order does not matter.
 */
internal fun CameraOptions.toGoogleMapOptions(): GoogleMapOptions {
    return GoogleMapOptions().also {
        mapType?.also { value -> it.I1(value.toInt()) }
        compassEnabled?.also { value -> it.Q1(value) }
        rotateEnabled?.also { value -> it.P1(value) }
        // Converted through toGoogleCameraPosition, so target, zoom, tilt and bearing carry over.
        cameraPosition?.also { value -> it.camera(value.toGoogleCameraPosition()) }
        zoomControlsEnabled?.also { value -> it.R1(value) }
        scrollEnabled?.also { value -> it.X0(value) }
        tiltEnabled?.also { value -> it.M1(value) }
        zoomEnabled?.also { value -> it.S1(value) }
        liteMode?.also { value -> it.O1(value) }
        buildingsEnabled?.also { value -> it.L1(value) }
        myLocationEnabled?.also { value -> it.E1(value) }
        trafficEnabled?.also { value -> it.H1(value) }
        indoorEnabled?.also { value -> it.v0(value) }
        // Both zoom limits are narrowed to Float before being set.
        minZoomPreference?.also { value -> it.K1(value.toFloat()) }
        maxZoomPreference?.also { value -> it.J1(value.toFloat()) }
        latLngBoundsRestriction?.also { value -> it.D1(value.toGoogleLatLngBounds()) }
        mapToolbarEnabled?.also { value -> it.N1(value) }
    }
}
