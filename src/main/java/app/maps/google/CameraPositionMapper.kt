/*
 * Builds a Google camera position from a CameraUpdate, converting the target and passing zoom,
 * tilt and bearing unchanged.
 */
package app.maps.google

import com.google.android.gms.maps.model.CameraPosition
import mapconversion.toGoogleLatLng
import maps.CameraUpdate

internal fun CameraUpdate.toGoogleCameraPosition(): CameraPosition {
    return CameraPosition(
        target.toGoogleLatLng(),
        zoom,
        tilt,
        bearing,
    )
}
