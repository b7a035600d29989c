/*
 * A view model that loads payment means, tracks which one the user picked, and links that choice
 * to a subscription before sealing the contract. loadPaymentMeans publishes the list and reapplies
 * any stored selection, and selectSoldeNix rewrites the list so that only the item with the
 * matching id is flagged. validateSoldeNix calls the link use case and, on success, sealContract,
 * which waits five seconds before sealing. Failures emit one-shot error events that handleError
 * maps back to a retry of the failed step.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.FeedbackTracker

import app.core.result.Event2

import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService

import coroutine.multiresult.buildMultipleResult

import kotlinx.coroutines.delay

import nl.tallalix.NlSealContractUseCase

import nl.dortazo.LanlaLinDelegate

import kotlin.time.Duration.Companion.seconds

class NLSubcriptionPaymentViewModel(
    private val delegate: LanlaLinDelegate,
    private val getPaymentMeansUseCase: GetPaymentMeansUseCase,
    private val linkSoldeNixToSubscriptionUseCase: LinkSoldeNixToSubscriptionUseCase,
    private val sealContractUseCase: NlSealContractUseCase,
    private val sdkTagManager: FeedbackTracker,
    private val featureFlagSource: FeatureFlagService
) : ViewModel(), LanlaLinDelegate by delegate {
    /**
     * The flag is read on the first isFeatureEnabled call, and that same value is returned
     * afterwards.
     */
    private val featureEnabledLazy = lazy {
        featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.openBankingFlag)
    }

    /**
     * This is kept apart from the list so the choice survives reloads, and it is matched by id
     * rather than by instance.
     */
    private var selectedSoldeNix: SoldeNixItem? = null
    private val paymentMeansData = MutableLiveData<List<SoldeNixItem>>()
    val paymentMeans: LiveData<List<SoldeNixItem>>
        get() = paymentMeansData

    private val paymentMeansLoadingData = MutableLiveData<Boolean>()
    val paymentMeansLoading: LiveData<Boolean>
        get() = paymentMeansLoadingData

    private val sealContractResultData = MutableLiveData<Event2<Unit>>()
    val sealContractResult: LiveData<Event2<Unit>>
        get() = sealContractResultData

    private val refreshingData = MutableLiveData<Boolean>()
    val refreshingLive: LiveData<Boolean>
        get() = refreshingData

    private val errorEventData = MutableLiveData<Event2<PaymentMeansError>>()
    val errorEventLive: LiveData<Event2<PaymentMeansError>>
        get() = errorEventData

    fun getDelegate() = delegate

    fun getPaymentMeansUseCaseOf() = getPaymentMeansUseCase

    fun getLinkUseCase() = linkSoldeNixToSubscriptionUseCase

    fun getSdkTagManager() = sdkTagManager

    fun getSealContractUseCase() = sealContractUseCase

    fun isFeatureEnabled() = featureEnabledLazy.value

    fun loadPaymentMeans(forceRefresh: Boolean = false) {
        // refreshingData is handed in as the loading target here, whereas validateSoldeNix posts
        // it itself.
        viewModelScope.buildMultipleResult(loading = refreshingData) {
            request { getPaymentMeansUseCase(forceRefresh) }
            onSuccess {
                // The loaded list is published, then any earlier selection is reapplied to it.
                paymentMeansData.value = it
                selectedSoldeNix?.let(::selectSoldeNix)
            }
            onFailed {
                errorEventData.value = Event2(PaymentMeansError.LOAD_PAYMENT_MEANS)
            }
        }
    }

    fun selectSoldeNix(soldeNixItem: SoldeNixItem) {
        // For example, list ids 1, 2, 3 and selected id 2 give copies flagged false, true, false.
        // If no list was loaded yet, the result is empty.
        val paymentMeans = paymentMeansData.value?.map { soldeNix ->
            soldeNix.copy(
                isSelected = (soldeNix.id == soldeNixItem.id)
            )
        }.orEmpty()

        paymentMeansData.value = paymentMeans
        selectedSoldeNix = soldeNixItem
        // This is true only when some listed item matched the id. Selecting an id absent from the
        // list leaves it false, though selectedSoldeNix is still stored.
        paymentMeansLoadingData.value = paymentMeans.any { it.isSelected }
    }

    fun validateSoldeNix() {
        // Both guards return silently when nothing is selected or the selection has no name, and
        // the name is passed as the code argument.
        val soldeNixId = selectedSoldeNix?.id ?: return
        val code = selectedSoldeNix?.name ?: return

        // The flag is raised before the request starts, and postValue lets it be set from any
        // thread.
        refreshingData.postValue(true)
        viewModelScope.buildMultipleResult {
            request { linkSoldeNixToSubscriptionUseCase(soldeNixId, code, null) }
            onSuccess {
                // Sealing starts only after linking succeeded, in a separate coroutine.
                sealContract()
            }
            onFailed {
                refreshingData.postValue(false)
                errorEventData.value = Event2(PaymentMeansError.VALIDATE_PAYMENT_MEAN)
            }
        }
    }

    private fun sealContract() {
        viewModelScope.buildMultipleResult {
            request {
                // Waits five seconds before sealing the contract
                delay(5.seconds)
                sealContractUseCase()
            }
            onSuccess {
                sealContractResultData.value = Event2(Unit)
            }
            onFailed {
                refreshingData.postValue(false)
                errorEventData.value = Event2(PaymentMeansError.VALIDATE_PAYMENT_MEAN)
            }
        }
    }

    /**
     * A load error retries with a forced refresh. A validate error reruns the whole link-then-seal
     * sequence, so a failed seal also links again.
     */
    fun handleError(error: PaymentMeansError) {
        when (error) {
            PaymentMeansError.LOAD_PAYMENT_MEANS -> loadPaymentMeans(forceRefresh = true)
            PaymentMeansError.VALIDATE_PAYMENT_MEAN -> validateSoldeNix()
        }
    }
}
