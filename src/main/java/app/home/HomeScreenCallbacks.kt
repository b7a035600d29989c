/*
 * Declares what the home screen needs from its map host: reacting to mode changes, readiness and
 * setup, address updates, access to markers and routes, refreshing and moving the camera.
 */
package app.home

import android.content.Context
import android.location.Address
import maps.LatLng2
import maps.Marker2
import maps.Overlay
import com.calberio.pribevio.ui.home.HomeMapViewModel
import com.calberio.pribevio.ui.home.HomeViewModel
import kotlinx.coroutines.flow.Flow

interface HomeScreenCallbacks {

    fun onModeChanged(mode: HomeViewModel.HomeMode, viewModel: HomeMapViewModel)
    fun isMapReady(): Boolean
    fun initMap(viewModel: HomeMapViewModel, fragmentContext: Context)
    fun observeAddress(): Flow<Address?>
    fun getMarkers(): List<Marker2>
    fun getRoutes(): List<Overlay>
    fun refresh()
    fun moveCamera(where: LatLng2)
}
