package com.`20`.`is`.android.views.roadmapcompose

import androidx.compose.runtime.MutableState
import pointofsale.PointOfSale
import pointofsale.PointOfSaleState
import v00.a_2
import v00.f_2

class HandleGestureCoroutine(
    private val mapController: f_2,
    private val roadMap: RoadMapFragmentV2,
    private val pointOfSale: PointOfSale,
    private val request: PointOfSaleState,
    private val isAnimating: MutableState<Boolean>
) {
    suspend fun execute() {
        // Only user gestures count; camera moves started from code change no state here.
        if (mapController.r() == a_2.GESTURE) {
            // The flag is cleared first, so an interrupted follow is reported once.
            if (isAnimating.value) {
                isAnimating.value = false
                roadMap.viewModel.onFollowInterrupted()
            }
            roadMap.viewModel.onMapMovedByUser()
            pointOfSale.moveTo(request)
        }
    }
}
