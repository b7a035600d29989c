/*
 * Lets the user pick a place on a map and return it to the calling screen as a fragment result.
 * The composable content reads the view model's state. A map tap asks the view model to
 * reverse-geocode the tapped coordinates, which fills state.address. Confirming then sends that
 * address through sendPlaceResult and navigates back. The field at the top also navigates back,
 * but it passes null, so no result is sent. The locate button goes through the location-permission
 * helper before the user is located.
 */
package app.search.map

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.core.result.Event2
import app.location.FusedLocationClient
import app.location.LocationPermissionHelper
import app.location.RequestLocation
import app.location.PermissionRequestMode
import app.location.ensureFineLocationPermission
import places.Place
import com.`is`.android.R
import app.search.results.SearchOnMapField
import app.search.results.SearchOnMapMap
import app.bottombar.ToolbarConfig
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchOnMapFragment :
    ComposeFragment(),
    LocationPermissionHelper {

    private val searchViewModel by viewModel<SearchOnMapViewModel>()

    override val locationClient: FusedLocationClient by inject()

    override val locationPermissionResultLauncher =
        registerLocationPermission(this)

    override val settingsPermissionResultLauncher =
        registerSettingsPermission(this)

    override val settingsLocationResultLauncher =
        registerSettingsLocation(this)

    /**
     * Both flows start as an event wrapping false and serve the LocationPermissionHelper interface
     * this fragment implements, alongside the three launchers registered above.
     */
    override val locateUser: MutableStateFlow<Event2<Boolean>> =
        MutableStateFlow(Event2(false))
    override val locationUsability: MutableStateFlow<Event2<Boolean>> =
        MutableStateFlow(Event2(false))

    @Composable
    override fun SetContent() {
        val lastLocation = searchViewModel.lastLocation
        // Collecting the state flow recomposes this content whenever the view model publishes a
        // new address, so the lambdas below are rebuilt with the latest state.
        val state by searchViewModel.state.collectAsState()
        Column(modifier = Modifier.fillMaxSize()) {
            SearchOnMapField(
                place = state.address,
                onClick = {
                    sendPlaceResult(null)
                    findNavController().navigateBack()
                }
            )
            // hasSelectedPlace turns true only once a reverse-geocode has produced a non-null
            // state.address. onPlaceConfirmed sends whatever address the state held at the last
            // recomposition.
            SearchOnMapMap(
                hasSelectedPlace = state.address != null,
                lastLocation = lastLocation,
                onPositionPicked = { pos ->
                    searchViewModel.reverseGeocodePosition(pos.latitude, pos.longitude)
                },
                modifier = Modifier.weight(1f).fillMaxWidth(),
                onPlaceConfirmed = {
                    sendPlaceResult(state.address)
                    findNavController().navigateBack()
                },
                onLocateClick = { requestLocation() }
            )
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(R.string.search_on_map_title),
            navigationClickListener = View.OnClickListener { findNavController().navigateBack() },
            elevation = 0f
        )
    }

    /**
     * Builds a request carrying the permission and settings launchers registered above, in
     * ask-permission mode. The user is located only when the fragment is attached to an activity
     * and ensureFineLocationPermission returns true. When no activity is attached or the check
     * returns false, nothing happens here.
     */
    fun requestLocation() {
        val request = RequestLocation(
            resultLauncher = locationPermissionResultLauncher,
            settingsLauncher = settingsPermissionResultLauncher,
            behaviour = PermissionRequestMode.ASK_PERMISSION
        )
        val activity = activity
        if (activity != null && activity.ensureFineLocationPermission(request, {})) {
            locateUser(this)
        }
    }

    /**
     * A null place returns before setFragmentResult, so the caller gets no result in that case.
     * Otherwise the place's name, coordinates and address fields are packed into one bundle under
     * the companion keys.
     */
    private fun sendPlaceResult(place: Place?) {
        val resultList = place ?: return
        setFragmentResult(
            SEARCH_ON_MAP_REQUEST_KEY, bundleOf(
                SEARCH_ON_MAP_RESULT_NAME to resultList.name,
                SEARCH_ON_MAP_RESULT_LAT to resultList.coord.latitude,
                SEARCH_ON_MAP_RESULT_LNG to resultList.coord.longitude,
                SEARCH_ON_MAP_RESULT_CITY to resultList.address,
                SEARCH_ON_MAP_RESULT_POSTALCODE to resultList.locality,
                SEARCH_ON_MAP_RESULT_ADDRESS to resultList.street
            )
        )
    }

    /**
     * The request key identifies this result for a listener in the calling fragment, and each
     * result key names one bundle entry. Readers must use the same literal values, so changing a
     * value here breaks them.
     */
    companion object {
        const val SEARCH_ON_MAP_REQUEST_KEY = "SEARCH_ON_MAP_REQUEST_KEY"
        const val SEARCH_ON_MAP_RESULT_NAME = "SEARCH_ON_MAP_RESULT_NAME"
        const val SEARCH_ON_MAP_RESULT_LAT = "SEARCH_ON_MAP_RESULT_LAT"
        const val SEARCH_ON_MAP_RESULT_LNG = "SEARCH_ON_MAP_RESULT_LNG"
        const val SEARCH_ON_MAP_RESULT_CITY = "SEARCH_ON_MAP_RESULT_CITY"
        const val SEARCH_ON_MAP_RESULT_POSTALCODE = "SEARCH_ON_MAP_RESULT_POSTALCODE"
        const val SEARCH_ON_MAP_RESULT_ADDRESS = "SEARCH_ON_MAP_RESULT_ADDRESS"
    }
}
