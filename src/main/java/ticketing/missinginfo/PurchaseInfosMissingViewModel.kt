/*
 * Works out which user details are still missing and publishes the outcome as a UiState flow that
 * starts at Loading. On creation it reads the first user value and maps it to not-connected, birth
 * date, photo or completed. The refresh, retry and reload calls first refresh user information
 * from the provider. They then repeat that check on success, or switch to Error on failure. Every
 * state that carries a route gets the one read from saved state.
 */
package ticketing.missinginfo

import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.TypedEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.network3.ApiHostResolver
import app.preferences.contract.ProductType
import app.tracking2.AnalyticsEvent
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PurchaseInfosMissingViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val getIdfmUserFlow: UserFlowSource,
    private val accountUrlProvider: ApiHostResolver,
    private val refreshUserInfos: UserInfoProvider,
    private val sdkTagManager: FeedbackTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * valueOf throws on an unknown name, and runCatching turns that into null, so both a missing
     * key and an unrecognised name fall back to PURCHASE.
     */
    val route = savedStateHandle
        .get<String>("intent_come_from")
        ?.let { runCatching { ProductType.valueOf(it) }.getOrNull() }
        ?: ProductType.PURCHASE

    /**
     * Set only by refreshAfterPhotoSelection and never cleared, so every later Photo state reports
     * it.
     */
    private var refreshRequested = false

    private val state = MutableStateFlow<UiState>(UiState.Loading)
    val stateFlow = state.asStateFlow()

    init {
        checkForMissingInfos()
    }

    private fun checkForMissingInfos() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Null means no user: either the flow ended without a value or its first value was
            // null.
            val userInfos = getIdfmUserFlow().firstOrNull()
            if (userInfos == null) {
                state.update { UiState.UserNotConnected }
            } else {
                userInfos.firstName
                state.update {
                    // Birth date wins. If both birth date and photo are missing, the state is
                    // BirthDate with isAlsoMissingPhoto true.
                    when {
                        userInfos.birthDate == null -> BirthDate(
                            route = route,
                            url = accountUrlProvider.getEnvironmentName(),
                            isAlsoMissingPhoto = userInfos.photo == null
                        )

                        userInfos.photo == null -> Photo(
                            isBackFromPhotoSelection = refreshRequested,
                            route = route
                        )

                        else -> UiState.Completed(route)
                    }
                }
            }
        }
    }

    private fun checkUserInfos() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Loading shows while the refresh runs. On success, the check relaunches in its own
            // coroutine and replaces this state.
            state.update { UiState.Loading }
            val refreshed = refreshUserInfos.getUserInfo()
            if (refreshed is Result.Success) {
                checkForMissingInfos()
            }
            if (refreshed is Result.Error) {
                state.update {
                    UiState.Error(route)
                }
            }
        }
    }

    fun refreshAfterPhotoSelection() {
        // Set before the refresh starts so that a resulting Photo state carries it.
        refreshRequested = true
        checkUserInfos()
    }

    fun retryUserInfos() {
        checkUserInfos()
    }

    fun resetToLoading() {
        state.update { UiState.Loading }
    }

    fun reloadUserInfos() {
        checkUserInfos()
    }

    fun onTrackEvent(event: AnalyticsEvent) {
        sdkTagManager.track {
            trackEvent(event, this)
        }
    }

    private fun trackEvent(event: AnalyticsEvent, sdkTagManager: EventTracker) {
        sdkTagManager.trackBatchNamed(event) {
            onBatchTracked(this)
        }
    }

    private fun onBatchTracked(batch: TypedEvent) {
    }

}
