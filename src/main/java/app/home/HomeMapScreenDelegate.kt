package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.map.camera.CameraUpdateFactory
import app.ui.binding4.MapFragmentBinding
import com.calberio.pribevio.R
import com.calberio.pribevio.ui.home.HomeFragment
import com.calberio.pribevio.ui.home.HomeViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import maps.LatLng2

/**
 * The home map's search bar and map buttons: the bar opens the trip search (START) or the
 * around-me place search (AROUND_ME, AROUND_ME_DETAIL); the buttons turn the map north, zoom it in
 * and out and centre it on the user once location is allowed. The bar hides while a sheet is
 * expanded over the map.
 */
class HomeMapScreenDelegate(
    private val home: HomeFragment,
    viewModel: HomeViewModel,
) : HomeScreenDelegate(home, home, viewModel) {

    private var searchBar: View? = null
    private var fabs: View? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.home_search_bar, container, false).also { searchBar = it }

    override fun initViews() {
        fabs = LayoutInflater.from(home.requireContext())
            .inflate(R.layout.home_map_fabs, home.binding.fabContainer, true)
        home.viewLifecycleOwner.lifecycleScope.launch {
            home.locateUser.collect { event ->
                if (event.getContentIfNotHandled() == true) home.mapViewModel.animateToUserPosition()
            }
        }
        setupListeners()
        showToolbar()
    }

    override fun setupListeners() {
        searchBar?.setOnClickListener {
            with(home.requireActivity()) { launchSearch(home.mapViewModel) }
        }
        getLocateFab().setOnClickListener { requestLocationPermission() }
        getZoomInFab().setOnClickListener { zoomBy(1f) }
        getZoomOutFab().setOnClickListener { zoomBy(-1f) }
        getRecenterFab().setOnClickListener {
            withMap { map ->
                val camera = map.getCameraPosition2()
                map.animateCamera(CameraUpdateFactory.newCameraPosition(camera.target, 0f, camera.zoom))
            }
        }
    }

    private fun zoomBy(step: Float) = withMap { map ->
        val camera = map.getCameraPosition2()
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(camera.target, camera.zoom + step))
    }

    private fun withMap(block: (app.map.camera.MapDelegate) -> Unit) {
        home.viewLifecycleOwner.lifecycleScope.launch { home.mapViewModel.withMap { block(it) } }
    }

    /** The bar and buttons hold nothing to stop while the home is paused. */
    override fun onPause() = Unit

    /** The home has no map_fragment layout: its views are the home binding's. */
    override fun bindViews(homeFragmentBinding: MapFragmentBinding) = Unit

    override fun getLocateFab(): FloatingActionButton = checkNotNull(fabs).findViewById(R.id.home_fab_locate)
    override fun getZoomInFab(): FloatingActionButton = checkNotNull(fabs).findViewById(R.id.home_fab_zoom_in)
    override fun getZoomOutFab(): FloatingActionButton = checkNotNull(fabs).findViewById(R.id.home_fab_zoom_out)
    override fun getRecenterFab(): FloatingActionButton = checkNotNull(fabs).findViewById(R.id.home_fab_recenter)

    /** The height that the around-me list keeps free under the search bar once its sheet is expanded. */
    override fun getPeekHeight(): Int = (searchBar?.height ?: 0) + toolbarOffset

    override fun bindDisruptionRecycler(homeDisruptionNotificationRecycler: View) {
        homeDisruptionNotificationRecycler.isVisible = toolbarVisible
    }

    override fun unbindDisruptionRecycler(homeDisruptionNotificationRecycler: View) {
        homeDisruptionNotificationRecycler.isVisible = false
    }

    override fun isSearchVisible(): Boolean = searchBar?.isVisible == true

    override fun setBottomSheetExpanded(expanded: Boolean) {
        if (expanded) hideToolbar() else showToolbar(home.viewModel.currentMode != HomeViewModel.HomeMode.AROUND_ME_DETAIL)
    }

    override fun showToolbar(showFabs: Boolean) {
        toolbarVisible = true
        searchBar?.apply {
            isVisible = true
            translationY = 0f
        }
        fabs?.isVisible = showFabs
    }

    override fun hideToolbar(animateToStartPosition: Boolean) {
        toolbarVisible = false
        searchBar?.apply {
            isVisible = false
            if (animateToStartPosition) translationY = -toolbarOffset.toFloat()
        }
    }

    override fun moveCameraTo(latLng: LatLng2) {
        home.viewLifecycleOwner.lifecycleScope.launch { home.mapViewModel.moveCameraTo(latLng, null) }
    }

    override fun enterStartMode(oldMode: HomeViewModel.HomeMode?) = showToolbar()

    override fun enterAroundMeMode(oldMode: HomeViewModel.HomeMode?) = showToolbar()

    override fun enterAroundMeDetailMode() = showToolbar(showFabs = false)

    override fun releaseResources() {
        searchBar?.setOnClickListener(null)
        searchBar = null
        fabs = null
    }
}
