/*
 * Holds the contract state and a subscription-loading flag for a screen, each exposed as a
 * read-only StateFlow. On construction it watches the user source: a null user publishes a
 * no-subscription result, and any other user starts a contract check on the computation
 * dispatcher. It also watches the delegated loading LiveData and sets contract state back to Idle
 * while an operation runs. All collection runs in viewModelScope, so it stops when the view model
 * is cleared.
 */
package app.mellero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.repository.contract.StateSource
import analytics.FeedbackTracker
import contract.nl.SubscriptionState
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.state.LanlaLinState
import nl.dorronia.CheckNlContractsForSubscriptionUseCase

/**
 * Interface delegation forwards every WatchCompanionSession and LanlaLinDelegate member to the
 * injected instances, so members used here but not declared, such as loading and
 * cancelSubscription, resolve through them.
 */
class MelleRoViewModel internal constructor(
    private val sdkTagManager: FeedbackTracker,
    private val checkNlContractsForSubscription: CheckNlContractsForSubscriptionUseCase,
    private val delegate: WatchCompanionSession,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    featureFlagSource: FeatureFlagService,
    private val lanlaLinDelegate: LanlaLinDelegate,
    getUser: StateSource
) : ViewModel(),
    WatchCompanionSession by delegate,
    LanlaLinDelegate by lanlaLinDelegate {

    /**
     * Starts false, and only showSubscriptionLoading changes it, always to true; nothing in this
     * class sets it back to false.
     */
    private val subscriptionLoadingState = MutableStateFlow(false)
    val subscriptionLoadingFlow = subscriptionLoadingState.asStateFlow()
    /**
     * Read once at construction, so later flag changes do not reach isFeatureFlagEnabled.
     */
    private val lanlaLinEnabled: Boolean =
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.quatevanFlag)
    private val contractInfoState =
        MutableStateFlow<LanlaLinState>(LanlaLinState.Idle)
    val contractInfoFlow = contractInfoState.asStateFlow()

    init {
        // Without a user there is nothing to fetch; otherwise reload the contracts.
        getUser()
            .distinctUntilChanged()
            .onEach {
                if (it == null) {
                    contractInfoState.update {
                        LanlaLinState.Data(
                            false,
                            SubscriptionState.NoSubscription
                        )
                    }
                } else {
                    fetchContract()
                }
            }
            .launchIn(viewModelScope)
        observeSubscriptionOperationsLoading()
    }

    fun observeContracts() {
        cancelSubscription(viewModelScope)
    }

    fun getSdkTagManager() = sdkTagManager

    /**
     * Each call launches a new coroutine without cancelling earlier ones, so overlapping fetches
     * finish in any order and the last one decides the state.
     */
    private fun fetchContract() {
        contractInfoState.update { LanlaLinState.Idle }
        viewModelScope.launch(coroutinesDispatcherProvider.computation) {
            when (val result = checkNlContractsForSubscription(isPaired = false)) {
                is Result.Success -> contractInfoState.update {
                    // isUserConnected true separates this result from the null-user case, which
                    // publishes false with NoSubscription.
                    LanlaLinState.Data(
                        isUserConnected = true,
                        lanlaLinState = result.data
                    )
                }
                is Result.Error -> contractInfoState.update {
                    // A failed check leaves the state as Loading rather than Data.
                    LanlaLinState.Loading
                }
            }
        }
    }

    fun isFeatureFlagEnabled(): Boolean {
        return lanlaLinEnabled
    }

    fun showSubscriptionLoading() {
        subscriptionLoadingState.update { true }
    }

    // Any running subscription operation resets the contract info state.
    private fun observeSubscriptionOperationsLoading() {
        // Only true values act; a false value leaves the contract state unchanged.
        loading
            .asFlow()
            .onEach {
                if (it) {
                    contractInfoState.update { LanlaLinState.Idle }
                }
            }
            .flowOn(coroutinesDispatcherProvider.computation)
            .launchIn(viewModelScope)
    }

    /**
     * Re-runs the same check, first resetting the state to Idle.
     */
    fun retry() = fetchContract()
}
