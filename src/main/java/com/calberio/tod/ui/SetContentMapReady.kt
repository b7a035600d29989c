/*
 * Map-ready callback that hands the map delegate to the fragment's view model onMapReady.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import app.map.camera.MapDelegate as MapKit

private class SetContentMapReady(private val fragment: TodSearchFragment) : (MapKit) -> Unit {

    override fun invoke(it: MapKit) {
        fragment.viewModel.onMapReady(it)
    }
}
