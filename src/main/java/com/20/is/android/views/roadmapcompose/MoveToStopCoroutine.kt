package com.`20`.`is`.android.views.roadmapcompose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.maps.CameraUpdateFactory
import geo.LatLngConverter
import pointofsale.PointOfSale
import pointofsale.PointOfSaleState
import app.trip.state.RoadmapUserLocation
import com.google.maps.android.compose.CameraPositionState

class MoveToStopCoroutine(
    private val pointOfSale: PointOfSale,
    private val request: PointOfSaleState,
    private val mapController: CameraPositionState,
    private val userLocation: State<RoadmapUserLocation?>,
    private val isCameraLocked: MutableState<Boolean>,
    private val isAnimating: MutableState<Boolean>
) {
    suspend fun execute() {
        // Nothing happens until a user location is known.
        val userLocationValue = userLocation.value ?: return

        // Only acts while the user location is focused; otherwise the camera is left as it is.
        if (!userLocationValue.isFocusedOnLocation()) return
        // Runs once per lock, because the flag is cleared right after moveTo.
        if (isCameraLocked.value) {
            pointOfSale.moveTo(request)
            isCameraLocked.value = false
        }
        // Set while the camera call runs, so a gesture arriving meanwhile is reported as an interrupted
        // follow. A gesture cancels the animation, which throws and leaves the flag for it.
        isAnimating.value = true
        // Zoom 17 keeps the view at street level around the user.
        mapController.animate(CameraUpdateFactory.newLatLngZoom(LatLngConverter.toLatLng(userLocationValue.position), 17f))
        isAnimating.value = false
    }
}
