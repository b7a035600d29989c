package com.calberio.tod.ui

import com.calberio.maps.MapKit

private class SetContentMapReady(private val fragment: TodSearchFragment) : (MapKit) -> Unit {

    /**
     * Passes the ready MapKit instance on to the view model.
     */
    override fun invoke(it: MapKit) {
        fragment.viewModel.onMapReady(it)
    }
}
