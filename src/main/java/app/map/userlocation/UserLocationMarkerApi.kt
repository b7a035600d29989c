package app.map.userlocation

import app.guidance.UserLocationState
import app.guidance2.GuidanceData
import app.guidance2.GuidanceOptions
import camera.CameraMode
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import kotlinx.coroutines.flow.StateFlow

interface UserLocationMarkerApi {

    fun updateGesturesEnabled(cameraState: CameraMode)

    /**
     * Until this is called the implementation holds no map or markers, and the other calls do
     * nothing.
     */
    fun attach(
        map: GoogleMap,
        mapView: MapView,
        userLocationState: UserLocationState,
        options: GuidanceOptions,
    )

    /**
     * Calls that repeat the current flag are ignored. A null accuracy falls back to a default
     * radius.
     */
    fun setLowAccuracy(
        isLowAccuracy: Boolean,
        accuracy: Float?,
    )

    /**
     * Outside 3D follow mode, this applies the padding last passed to onPaddingChanged.
     */
    fun updatePadding(cameraState: CameraMode)

    /**
     * The type allows null, but the implementation only emits non-null values.
     */
    val zoomState: StateFlow<Float?>

    /**
     * Update camera position for the current user location
     */
    fun onUserLocationUpdate(
        userLocationState: UserLocationState,
        cameraState: CameraMode,
        data: GuidanceData,
    )

    /**
     * Update camera position when the map padding changes
     */
    fun onPaddingChanged(
        bottomPadding: Int,
        topPadding: Int,
        userLocationState: UserLocationState,
        cameraState: CameraMode,
        data: GuidanceData,
    )

    /**
     * Update UserLocation position on the map
     */
    fun onUserLocationChanged(
        userLocationState: UserLocationState,
        cameraState: CameraMode,
    )

    /**
     * Moves the camera to remove bearing
     */
    fun resetBearing()

    /**
     * Assign a callback invoked when the user starts moving the camera with a gesture
     */
    fun setReadyCallback(callback: () -> Unit)
}
