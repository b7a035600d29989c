/*
 * Animates the map camera to one fixed position; execute suspends inside animate until the move
 * ends, so it must be called from a coroutine.
 */
package com.`20`.`is`.android.views.roadmapcompose

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

class AnimateCameraCoroutine(
    private val mapController: CameraPositionState,
    private val position: CameraPosition
) {
    suspend fun execute() {
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(position)
        mapController.animate(cameraUpdate)
    }
}
