/*
 * Backs a screen that creates a new favorite place or edits a stored one, chosen by whether a
 * favorite id to edit was passed in saved state. The place shown comes from one state flow, which
 * starts as loading and is set by a picked point of interest, a reverse-geocoded map position or
 * the loaded favorite. The mode flow and the selected favorite are kept beside it. Submitting
 * edits the loaded favorite or adds a new one, and each outcome is reported once through the event
 * flow as a toast or an error message.
 */
package com.`is`.android.views.favorites.albevex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.TooManyFavorites
import com.`is`.android.favorites.repository.RateLimitingException
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import app.alerts3.AlertDialogs as PaulAlerts
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.favorites.repository.FavoriteRepository as FavoritesRepository
import maps.LatLng2
import app.journey3.AddressLookup as ReverseGeocodeUseCase
import app.location.FusedLocationClient
import app.favorites.toFavoriteItem
import com.calberio.feature.interop.favorites.GetFavoriteNameUseCase
import transit.schedule.Place
import android.location.Location
import favorites.request.PlaceMapper as FavoritePlaceRequest
import resources.StringIds
import analytics.FeedbackTracker as AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class AlbeVexViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val sdkTagManager: AnalyticsTracker,
    val paulAlerts: PaulAlerts,
    private val fusedLocationClient: FusedLocationClient,
    val reverseGeocodeUseCase: ReverseGeocodeUseCase,
    val getFavoriteNameUseCase: GetFavoriteNameUseCase,
    private val favoriteRepository: FavoritesRepository,
    val appNetworkManager: AppNetworkManager
) : ViewModel() {

    /**
     * A null id means creation mode; it picks the branch taken in init.
     */
    val toUpdateId: String? = savedStateHandle["TO_UPDATE_ID_ARG"]
    val editAllowed: Boolean = savedStateHandle["MODE_EDIT_ALLOWED"] ?: false
    /**
     * When the argument is absent, or fromValue gives null, the mode starts as STAR.
     */
    private val selectedMode = savedStateHandle.get<String>("SELECTED_MODE_ARG")?.let { FavoritePlace.Mode.fromValue(it) } ?: FavoritePlace.Mode.STAR

    /**
     * With no replay and no buffer, emit waits for active collectors, and an event emitted while
     * nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<AlbeVexEvent>()
    val events: SharedFlow<AlbeVexEvent>
        get() = eventFlow
    /**
     * Starts as Loading, so the screen waits until a point of interest, an address or the stored
     * favorite arrives.
     */
    private val geocodeState = MutableStateFlow<CreationState>(CreationState.Loading)
    private val geocodeStateFlow: StateFlow<CreationState> = geocodeState
    private val modeState = MutableStateFlow(selectedMode)

    private val modeStateFlow: StateFlow<FavoritePlace.Mode> = modeState
    val locationFlow: Flow<Location?> = fusedLocationClient.getLocationFlow(true)

    /**
     * Stays null while creating; submitFavorite reads it to choose between editing and adding.
     */
    private val selectedFavoriteState = MutableStateFlow<FavoritePlace?>(null)
    val selectedFavoriteStateFlow: StateFlow<FavoritePlace?> = selectedFavoriteState

    init {
        if (toUpdateId == null) {
            // Add-place tracking is sent only in creation mode, through three separate event
            // calls.
            sdkTagManager.track {
                val event = ContactUsAltetroRefillEvent.FAVORITES_ADD_PLACE
                createSolrarenEvent(event.value) {}
                createMatomoEvent(event.value) {}
                trackBatchEvent(AnalyticsEvent.FAVORITES_ADD_PLACE.eventName) {}
            }
        } else {
            // When editing, keep the stored favorite and show its place once it is known
            viewModelScope.launch {
                val favorite = favoriteRepository.getFavoritePlace(toUpdateId)
                selectedFavoriteState.value = favorite
                // A stored favorite without data leaves the geocode state as Loading.
                if (favorite != null && favorite.data != null) {
                    geocodeState.value = CreationState.Data(poi = favorite.toFavoriteItem())
                }
            }
        }
    }

    fun getModeStateFlow() = modeStateFlow

    fun getGeocodeStateFlow() = geocodeStateFlow

    fun selectPoi(poi: Place) {
        geocodeState.value = CreationState.Data(poi = poi)
    }

    fun reverseGeocode(pos: LatLng) {
        // Runs on the IO dispatcher and first sets Loading, so an earlier result is cleared while
        // the lookup runs.
        viewModelScope.launch(Dispatchers.IO) {
            geocodeState.value = CreationState.Loading

            val address = reverseGeocodeUseCase.reverseGeocode(pos.latitude, pos.longitude)

            when {
                address == null -> {
                    geocodeState.value = CreationState.Error
                }

                // Addresses that fall outside the current network's bounds are rejected. For
                // example, a position near the network that resolves to an address beyond its
                // bounds ends as NotInBounds, not Data.
                !appNetworkManager.network.bounds.contains(LatLng2(address.latitude, address.longitude)) -> {
                    geocodeState.value = CreationState.NotInBounds
                }

                else -> {
                    // Only the address is set here and poi stays null, the opposite of selectPoi.
                    geocodeState.value = CreationState.Data(address = address)
                }
            }
        }
    }

    fun selectMode(new: FavoritePlace.Mode) {
        modeState.value = new
    }

    /**
     * Suspends, so the caller chooses the coroutine. Results are not returned and reach the screen
     * only as events.
     */
    suspend fun submitFavorite(request: FavoritePlaceRequest) {
        val toUpdate = selectedFavoriteStateFlow.value
        if (toUpdate != null) {
            // An edited favorite keeps its position in the list
            request.order = toUpdate.order
            updateFavorite(request, toUpdate.favoriteId)
        } else
            addFavorite(request)
    }

    private suspend fun addFavorite(request: FavoritePlaceRequest) {
        when (val result = favoriteRepository.addFavoritePlace(request)) {
            is Result.Success<*> -> eventFlow.emit(AlbeVexEvent.ShowToast(StringIds.favorite_added))
            is Result.Error -> when {
                // Exception types are checked before the status code. A 409 carrying a
                // RateLimitingException therefore shows the rate-limit message, and any other
                // failure gets the generic error.
                result.exception is RateLimitingException -> AlbeVexEvent.ShowError(StringIds.favorite_rate_limit_error)
                result.exception is TooManyFavorites -> AlbeVexEvent.ShowError(StringIds.favorite_limit_reached)
                result.code == 409 -> AlbeVexEvent.ShowError(StringIds.favorite_already_exists)
                else -> AlbeVexEvent.ShowError(StringIds.favorite_error)
            }.also { eventFlow.emit(it) }
        }
    }

    private suspend fun updateFavorite(request: FavoritePlaceRequest, id: String) {
        // Unlike adding, a 409 conflict has no message of its own here and falls through to the
        // generic error.
        when (val result = favoriteRepository.editFavoritePlace(id, request)) {
            is Result.Success<*> -> eventFlow.emit(AlbeVexEvent.ShowToast(StringIds.favorite_updated))
            is Result.Error -> when {
                result.exception is RateLimitingException -> AlbeVexEvent.ShowError(StringIds.favorite_rate_limit_error)
                result.exception is TooManyFavorites -> AlbeVexEvent.ShowError(StringIds.favorite_limit_reached)
                else -> AlbeVexEvent.ShowError(StringIds.favorite_error)
            }.also { eventFlow.emit(it) }
        }
    }
}
