package com.calberio.pribevio.ui.home

import event.Event
import mapmodel.Coordinates

class OptionsCoroutine(
        private val viewModel: HomeMapViewModel,
        private val options: Coordinates,
    ){
    suspend operator fun invoke() {
        viewModel.resolvePosition(options).also {
            // postValue allows posting from a background thread, unlike setValue.
            viewModel.mapEvents.postValue(Event(HomeMapViewModel.MapEvent.MoveCamera(it)))
        }
    }
}
