/*
 * Converts the app's camera update into a maps SDK CameraUpdate. It matches on the subtype of the
 * wrapped update and calls the matching CameraUpdateFactory method, converting coordinates through
 * LatLngMapper. MapWrapper uses it for both moveCamera and animateCamera.
 */
package app.maps.adapter

import app.maps.geo.LatLngMapper
import app.maps.google.toGoogleCameraPosition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition

/**
 * The bounds-with-padding branch needs the map view to be laid out already, while the width and
 * height variant does not. The tilt branch builds a whole CameraPosition, so it replaces target,
 * zoom and bearing as well as tilt.
 */
internal fun app.map.camera.CameraUpdate.toNativeUpdate(): com.google.android.gms.maps.CameraUpdate {
    // This when is an expression, so it must be exhaustive, and a new update subtype fails to
    // compile until it gets a branch.
    return when (val update = this.update) {
        is app.map.camera.CameraUpdate.BaseCameraUpdate.LatLngUpdate -> CameraUpdateFactory.newLatLng(
            LatLngMapper.toGoogleLatLng(update.latLng)
        )

        is app.map.camera.CameraUpdate.BaseCameraUpdate.LatLngZoomUpdate -> CameraUpdateFactory.newLatLngZoom(
            LatLngMapper.toGoogleLatLng(update.latLng),
            update.zoom
        )

        is app.map.camera.CameraUpdate.BaseCameraUpdate.LatLngBoundsUpdate -> CameraUpdateFactory.newLatLngBounds(
            LatLngMapper.toGoogleLatLngBounds(update.latLngBounds),
            update.padding
        )

        is app.map.camera.CameraUpdate.BaseCameraUpdate.LatLngWidthHeightBoundsUpdate -> CameraUpdateFactory.newLatLngBounds(
            LatLngMapper.toGoogleLatLngBounds(update.latLngBounds),
            update.width,
            update.height,
            update.padding
        )

        is app.map.camera.CameraUpdate.BaseCameraUpdate.CameraPositionUpdate -> CameraUpdateFactory.newCameraPosition(
            update.cameraPosition.toGoogleCameraPosition()
        )

        is app.map.camera.CameraUpdate.BaseCameraUpdate.ZoomUpdate -> CameraUpdateFactory.zoomTo(
            update.zoom
        )
        is app.map.camera.CameraUpdate.BaseCameraUpdate.TiltUpdate -> CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                /* target = */ LatLngMapper.toGoogleLatLng(update.latLng),
                /* zoom = */ update.zoom,
                /* tilt = */ update.tilt,
                /* bearing = */ update.bearing
            )
        )
    }
}
