/*
 * Loads the signed-in user's payment means and exposes them to a screen as LiveData, along with
 * loading, error and selection state. loadPaymentMeans first resolves the connect id and reads the
 * subscription plans once. It then streams the cached accounts, maps each one to an item and marks
 * as active the one tied to the current contract. That active item is also published as the
 * selection. A feature flag is read lazily on first access and exposed separately.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.payment.SoldeNix
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.util.onEachData
import app.util.onEachNotLoading
import app.util.onLoading
import analytics.FeedbackTracker
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import logging.Logger2
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.impl.extensions.get

class NLPaymentMeansViewModel(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    val sdkTagManager: FeedbackTracker,
    featureFlagSource: FeatureFlagService,
) : ViewModel() {

    /**
     * Evaluated on the first call to isFeatureEnabled and cached for the ViewModel's lifetime, so
     * a later change to the flag is not picked up.
     */
    private val featureEnabled: Boolean by lazy { isFeatureFlagEnabled() }

    fun isFeatureEnabled() = featureEnabled

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableError = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = mutableError

    private val mutablePaymentMeans =
        MutableLiveData<List<SoldeNixItem>>()
    val paymentMeans: LiveData<List<SoldeNixItem>> = mutablePaymentMeans

    private val mutableSelectedSoldeNix = MutableLiveData<SoldeNixItem>()
    val selectedSoldeNix: LiveData<SoldeNixItem> = mutableSelectedSoldeNix

    private val featureFlagSource: FeatureFlagService

    init {
        this.featureFlagSource = featureFlagSource
    }

    private fun isFeatureFlagEnabled(): Boolean {
        return featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.openBankingFlag)
    }

    /**
     * Does nothing when no connect id is available, so loading, error and list keep their previous
     * values. Each call starts another collection in viewModelScope rather than replacing a
     * running one.
     */
    fun loadPaymentMeans() {
        viewModelScope.launch {
            val connectId = connectIdProvider.fetchId()
            if (connectId != null) {
                // Plans are fetched once, before streaming starts; a null result here leaves every
                // item inactive.
                val ugapContracts = welsaRenRepository.getSubscriptionPlans().get(
                    connectId
                ).getOrNull()

                // Reads the accounts for this connect id without forcing a refresh. Loading is set
                // on loading emissions and cleared by any other emission.
                repository.getAccounts().stream(StoreReadRequest.cached(connectId, false)).onLoading {
                    mutableLoading.value = true
                }.onEachData {
                    when (it) {
                        is Result.Success -> {
                            val list = mutableListOf<SoldeNixItem>()
                            it.data.forEach { soldeNixEntity ->
                                try {
                                    // The payment mean bound to the current contract is the active one
                                    val currentContract = ugapContracts?.firstOrNull { currentSoldeNix ->
                                        currentSoldeNix.contractId == welsaRenRepository.getSubscriptionCount()
                                    }
                                    // With no matching contract the left side is null, so an
                                    // entity with a non-null id is not selected.
                                    val selected = currentContract?.soldeNix?.id == soldeNixEntity.id
                                    val description = when (selected) {
                                        // For example, contract id 42 with type T gives "42 - T";
                                        // inactive items get no reference.
                                        true -> "${currentContract?.contractId} - ${currentContract?.type}"
                                        false -> null
                                    }
                                    list.add(soldeNixEntity.toSoldeNixItem(
                                        isActive = selected,
                                        contractReference = description
                                    ))
                                } catch (e: Exception) {
                                    // An entity that fails to map is logged and left out, and the
                                    // remaining entities are still published.
                                    Logger2.logMappingError(
                                        SoldeNix::class.simpleName ?: "Unknown",
                                        soldeNixEntity,
                                        Exception(e))
                                }
                            }
                            // Replaces the previous list on every success, even when the new list
                            // is empty.
                            mutablePaymentMeans.value = list
                            val activeSoldeNix = list.find { it.isActive }
                            // When no item is active, the previous selection is kept rather than
                            // cleared.
                            if (activeSoldeNix != null) {
                                mutableSelectedSoldeNix.value = activeSoldeNix
                            }
                        }
                        is Result.Error -> {
                            // An error does not clear the list or selection that was published
                            // earlier.
                            mutableError.value = it.exception
                        }
                    }
                }.onEachNotLoading {
                    mutableLoading.value = false
                }.launchIn(this)
            }
        }
    }
}
