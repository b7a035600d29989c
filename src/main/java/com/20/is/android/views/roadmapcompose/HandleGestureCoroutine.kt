/*
 * Reacts to a camera move only when the user started it with a gesture. It ends any running follow
 * animation, reports the manual move to the view model and calls pointOfSale.moveTo with the
 * request.
 */
package com.`20`.`is`.android.views.roadmapcompose

import androidx.compose.runtime.MutableState
import pointofsale.PointOfSale
import pointofsale.PointOfSaleState
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.CameraMoveStartedReason

class HandleGestureCoroutine(
    private val mapController: CameraPositionState,
    private val roadMap: RoadMapFragmentV2,
    private val pointOfSale: PointOfSale,
    private val request: PointOfSaleState,
    private val isAnimating: MutableState<Boolean>
) {
    suspend fun execute() {
        // Moves started by code or by an animation leave all state untouched.
        if (mapController.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
            // The interruption is reported once, because the flag is cleared at the same time.
            if (isAnimating.value) {
                isAnimating.value = false
                roadMap.viewModel.onFollowInterrupted()
            }
            roadMap.viewModel.onMapMovedByUser()
            pointOfSale.moveTo(request)
        }
    }
}
