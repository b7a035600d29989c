/*
 * Translates shared camera and UI settings into the GoogleMapOptions used to create a Google map.
 * Only the settings that are non-null are copied. Nested values go through their own mappers: the
 * camera position through toGoogleCameraPosition and the bounds restriction through
 * toGoogleLatLngBounds.
 */
package app.maps.google

import app.map.camera.CameraOptions
import com.google.android.gms.maps.GoogleMapOptions
import mapconversion.toGoogleLatLngBounds

internal fun CameraOptions.toGoogleMapOptions(): GoogleMapOptions {
    return GoogleMapOptions().also {
        // The map type is passed as its integer value directly, not through toGoogleMapType.
        mapType?.also { value -> it.mapType(value.toInt()) }
        compassEnabled?.also { value -> it.compassEnabled(value) }
        rotateEnabled?.also { value -> it.rotateGesturesEnabled(value) }
        cameraPosition?.also { value -> it.camera(value.toGoogleCameraPosition()) }
        zoomControlsEnabled?.also { value -> it.zoomControlsEnabled(value) }
        scrollEnabled?.also { value -> it.scrollGesturesEnabled(value) }
        tiltEnabled?.also { value -> it.tiltGesturesEnabled(value) }
        zoomEnabled?.also { value -> it.zoomGesturesEnabled(value) }
        liteMode?.also { value -> it.liteMode(value) }
        // GoogleMapOptions takes Float zoom limits, so both preferences are converted with
        // toFloat.
        minZoomPreference?.also { value -> it.minZoomPreference(value.toFloat()) }
        maxZoomPreference?.also { value -> it.maxZoomPreference(value.toFloat()) }
        latLngBoundsRestriction?.also { value -> it.latLngBoundsForCameraTarget(value.toGoogleLatLngBounds()) }
        mapToolbarEnabled?.also { value -> it.mapToolbarEnabled(value) }
    }
}
