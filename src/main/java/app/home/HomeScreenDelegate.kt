/*
 * Base for the home screen's UI. Subclasses own view creation and binding, FAB access, toolbar and
 * bottom-sheet control, and the per-mode entry hooks. This class maps each HomeMode to its hook
 * and runs searches in the fragment's lifecycle scope. It also drives the fine-location permission
 * request. The lazy flags and the toolbar offset are computed from the fragment's context on first
 * read and then kept.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavFragment
import app.resources6.AppResources
import app.feature.modules.ArAroundMeModule
import app.feature.modules.GetSupportStatusUseCase
import app.feature.modules.isFeatureEnabled
import app.location.PermissionRequestMode
import app.location.LocationPermissionHelper
import app.location.RequestLocation
import app.location.ensureFineLocationPermission
import maps.LatLng2
import app.ui.R
import app.ui.binding4.MapFragmentBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calberio.core.util.goTo
import com.calberio.pribevio.ui.home.HomeMapViewModel
import com.calberio.pribevio.ui.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * Handles the UI of the Home screen.
 */
abstract class HomeScreenDelegate(
    private val fragment: NavFragment,
    private val locationPermission: LocationPermissionHelper,
    private val viewModel: HomeViewModel
) {

    /**
     * Cached after first read, and false for good if the fragment has no context at that moment.
     * Reports whether GetSupportStatusUseCase is enabled for that context.
     */
    internal val hasFineLocation by lazy {
        checkFineLocation(this)
    }

    /**
     * Same caching rule, checking ArAroundMeModule instead.
     */
    internal val hasCoarseLocation by lazy {
        checkCoarseLocation(this)
    }

    /**
     * Pixel offset from home_toolbar_offset, or 0 when no context is attached at first read.
     */
    internal val toolbarOffset by lazy {
        getToolbarOffset(this)
    }

    /**
     * Public setter; isToolbarVisible only reads this flag back.
     */
    var toolbarVisible = false

    abstract fun initViews()
    abstract fun onPause()
    abstract fun bindViews(homeFragmentBinding: MapFragmentBinding)
    abstract fun getLocateFab(): FloatingActionButton
    abstract fun getZoomInFab(): FloatingActionButton
    abstract fun getZoomOutFab(): FloatingActionButton
    abstract fun getRecenterFab(): FloatingActionButton
    abstract fun getPeekHeight(): Int
    abstract fun bindDisruptionRecycler(homeDisruptionNotificationRecycler: View)
    abstract fun unbindDisruptionRecycler(homeDisruptionNotificationRecycler: View)
    abstract fun setupListeners()
    abstract fun isSearchVisible(): Boolean
    abstract fun setBottomSheetExpanded(expanded: Boolean)
    abstract fun showToolbar(showFabs: Boolean = true)
    abstract fun hideToolbar(animateToStartPosition: Boolean = false)
    abstract fun moveCameraTo(latLng: LatLng2)
    abstract fun enterStartMode(oldMode: HomeViewModel.HomeMode?)
    abstract fun enterAroundMeMode(oldMode: HomeViewModel.HomeMode?)
    abstract fun enterAroundMeDetailMode()
    abstract fun releaseResources()
    abstract fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View?

    fun switchMode(
        oldMode: HomeViewModel.HomeMode?,
        newMode: HomeViewModel.HomeMode
    ) {
        // Exhaustive over the three modes; only the AROUND_ME_DETAIL hook is not given the
        // previous mode.
        when (newMode) {
            HomeViewModel.HomeMode.START -> enterStartMode(oldMode)
            HomeViewModel.HomeMode.AROUND_ME -> enterAroundMeMode(oldMode)
            HomeViewModel.HomeMode.AROUND_ME_DETAIL -> enterAroundMeDetailMode()
        }
    }

    fun isToolbarVisible(): Boolean = toolbarVisible

    /**
     * Declared on the activity so it can supply resources and act as the search context. The
     * returned Job lives in the fragment's lifecycle scope and is cancelled when that lifecycle is
     * destroyed.
     */
    internal fun FragmentActivity.launchSearch(mapViewModel: HomeMapViewModel) = fragment.lifecycleScope.launch {
        when (viewModel.currentMode) {
            HomeViewModel.HomeMode.START -> {
                // The last known position is fetched only when the useLocationForSearch resource
                // is true; otherwise the search runs with a null fix.
                val locationFix = if (resources.getBoolean(AppResources.useLocationForSearch)) {
                    locationPermission.locationClient.getLastKnownPosition()
                } else {
                    null
                }

                // A null result ends the coroutine without navigating.
                val searchResult = GetSupportStatusUseCase.searchAt(this@launchSearch, locationFix) ?: return@launch

                // The departure is only forwarded when no location fix was used for the search
                fragment.goTo(if (locationFix == null) searchResult.first else null, searchResult.second)
            }

            // Both around-me modes run the same search and feed the picked place back to the view
            // model.
            HomeViewModel.HomeMode.AROUND_ME, HomeViewModel.HomeMode.AROUND_ME_DETAIL -> {
                val searchResult = GetSupportStatusUseCase.search(
                    this@launchSearch,
                    GetSupportStatusUseCase.SearchMode.SEARCH_AROUNDME
                ) ?: return@launch

                // currentMode is read again after the suspending search, so this reflects the mode
                // when the result arrives. Leaving detail mode clears the big marker and drawn
                // items and returns to AROUND_ME before the new place is set.
                if (viewModel.currentMode == HomeViewModel.HomeMode.AROUND_ME_DETAIL) {
                    mapViewModel.resetBigMarker()
                    mapViewModel.removeAllDrawables()
                    viewModel.setMode(HomeViewModel.HomeMode.AROUND_ME)
                }

                viewModel.setPlace(searchResult)
            }
        }
    }

    /**
     * Asks for fine location through the helper's result and settings launchers.
     */
    fun requestLocationPermission() {
        val requestLocation = RequestLocation(
            resultLauncher = locationPermission.locationPermissionResultLauncher,
            settingsLauncher = locationPermission.settingsPermissionResultLauncher,
            behaviour = PermissionRequestMode.ASK_PERMISSION
        )

        // Nothing happens when the fragment is not attached to an activity.
        fragment.activity?.apply {
            // Only a true result locates the user here; dismissing the prompt calls
            // onPermissionDismissed.
            val granted = ensureFineLocationPermission(requestLocation, ::onPermissionDismissed)
            if (granted) {
                locationPermission.locateUser(fragment)
            }
        }
    }

    private fun onPermissionDismissed() {
        // no-op
    }

    companion object {

        /**
         * The helpers take the delegate explicitly because they run from the lazy initialisers and
         * need its private fragment.
         */
        private fun checkFineLocation(delegate: HomeScreenDelegate): Boolean {
            val context = delegate.fragment.context ?: return false
            return context.isFeatureEnabled(GetSupportStatusUseCase)
        }

        private fun checkCoarseLocation(delegate: HomeScreenDelegate): Boolean {
            val context = delegate.fragment.context ?: return false
            return context.isFeatureEnabled(ArAroundMeModule)
        }

        private fun getToolbarOffset(delegate: HomeScreenDelegate): Int {
            val context = delegate.fragment.context
            return context?.resources?.getDimensionPixelOffset(R.dimen.home_toolbar_offset) ?: 0
        }
    }
}
