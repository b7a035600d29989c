/*
 * Holds map-search state and turns coordinates into an address Place through reverse geocoding. On
 * creation it fetches the last in-bounds or network position, stores it and geocodes it; callers
 * can also geocode any point directly. Each request cancels the previous job, so overlapping
 * requests resolve to the newest. State goes to loading, then to a built Place or a null address.
 */
package app.search.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.journey3.AddressLookup
import app.location.FusedLocationClient
import app.places.search.SearchOnMapState
import app.util.getAddressLineOrNull
import com.google.android.gms.maps.model.LatLng
import mapconversion.toGoogleLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import maps.LatLng2
import places.Place
import java.util.UUID

class SearchOnMapViewModel(
    private val reverseGeocodeUseCase: AddressLookup,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val locationClient: FusedLocationClient
) : ViewModel() {

    /**
     * Written only by the startup lookup, and stays null if no position was found.
     */
    var lastLocation: LatLng? = null
        private set

    private val _state = MutableStateFlow(SearchOnMapState())

    private var reverseGeocodeJob: Job? = null

    val state: StateFlow<SearchOnMapState>
        get() = _state

    init {
        viewModelScope.launch(dispatcher.io) {
            // Without a position there is no initial geocode, and the state keeps its defaults.
            val location = locationClient.getLastPositionInBoundsOrNetworkPosition() ?: return@launch
            val latLng = location.toGoogleLatLng()
            lastLocation = latLng
            reverseGeocodePosition(latLng.latitude, latLng.longitude)
        }
    }

    fun reverseGeocodePosition(latitude: Double, longitude: Double) {
        reverseGeocodeJob?.cancel()
        reverseGeocodeJob = viewModelScope.launch(dispatcher.io) {
            _state.update { currentState ->
                currentState.copy(loading = true)
            }

            val address = reverseGeocodeUseCase.reverseGeocode(
                latitude = latitude,
                longitude = longitude
            )

            // Drops the result if a newer request cancelled this job during the lookup, so an
            // older address can't overwrite the newer one.
            ensureActive()
            // A null address clears the place. Otherwise the name falls back to the geocoded
            // "lat,lon", for example "48.8566,2.3522", when the first address line is missing.
            _state.update { currentState ->
                currentState.copy(
                    loading = false,
                    address = address?.run {
                        // Coordinates are taken from the geocoded address, not from the requested position
                        Place(
                            UUID.randomUUID().toString(),
                            null,
                            null,
                            type = "ADDRESS",
                            placeType = Place.PlaceType.ADDRESS,
                            name = getAddressLineOrNull(0) ?: "${this.latitude},${this.longitude}",
                            address = locality,
                            locality = postalCode,
                            coord = LatLng2(this.latitude, this.longitude),
                            lines = emptyList()
                        )
                    }
                )
            }
        }
    }
}
