package com.`20`.`is`.android.views.roadmapcompose

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import v00.f_2

class AnimateCameraCoroutine(
    private val mapController: f_2,
    private val position: CameraPosition
) {
    suspend fun execute() {
        // Applies target, zoom, tilt and bearing from the position in a single update.
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(position)
        mapController.p(cameraUpdate)
    }
}
