/*
 * Moves the camera to the given coordinates through the view model, passing null as the second
 * parameter.
 */
package com.calberio.pribevio.ui.home

import maps.LatLng2 as Coordinates

class OptionsCoroutine(
        private val viewModel: HomeMapViewModel,
        private val options: Coordinates,
    ){
    suspend operator fun invoke() {
        viewModel.moveCameraTo(options, null)
    }
}
