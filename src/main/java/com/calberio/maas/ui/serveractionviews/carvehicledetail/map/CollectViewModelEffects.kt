package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import app.map.camera.MapDelegate
import camera.MapEventSource

/**
 * Subscribes to [mapEvents] and forwards every event to the view model of [fragment].
 */
class CollectViewModelEffects(
    private val mapEvents: MapEventSource,
    private val fragment: CarSharingStationsMapFragment,
) {
    fun start() {
        // The view model is read through fragment.viewModel on each event, not captured once when
        // collection starts.
        mapEvents.collect { event -> dispatchEvent(fragment, event) }
    }

    companion object {
        /** Hands [event] to the view model of [fragment]. */
        @JvmStatic
        fun dispatchEvent(fragment: CarSharingStationsMapFragment, event: MapDelegate) {
            fragment.viewModel.handleMapEvent(event)
        }
    }
}
