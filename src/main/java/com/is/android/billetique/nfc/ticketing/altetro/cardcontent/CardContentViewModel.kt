/*
 * Reads the ticketing contracts and offers for the selected support and exposes them to data
 * binding and LiveData observers. loadContracts first brings the SDK to a ready state if needed,
 * then fetches contracts and then offers on the IO dispatcher; retry repeats only the two fetches.
 * A contract result posts an event, updates the ticket count and sends an analytics tag. An offers
 * failure coded as a pending backend operation starts a lookup that relabels the buy button and
 * raises hasPendingOperation.
 */
package com.`is`.android.billetique.nfc.ticketing.altetro.cardcontent

import android.content.Context
import android.content.res.Resources
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.QuatevanEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.domain.GetExternalCardContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetOffersUseCase
import com.`is`.android.billetique.nfc.domain.GetOperationDetailsUseCase
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.domain.SetUpSdkUseCase
import com.`is`.android.billetique.nfc.models.contracts.StifTicketingContract
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.status.FailureCode
import kotlinx.coroutines.launch

class CardContentViewModel(
    val argHandler: SavedStateHandle,
    delegate: InitStatusDelegate,
    buyingDelegate: BuyingOfferDelegate,
    private val getContract: GetExternalCardContractsUseCase,
    private val getPending: GetPendingOperationUseCase,
    private val getOffersUseCase: GetOffersUseCase,
    private val resources: Resources,
    private val sdkTagManager: SDKTagManager,
    private val getOperationDetails: GetOperationDetailsUseCase,
    private val setUp: SetUpSdkUseCase,
    private val dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(), InitStatusDelegate by delegate, BuyingOfferDelegate by buyingDelegate {

    /**
     * Falls back to "BEFORE" when no state argument was passed; a string that matches no
     * AltetroState name makes valueOf throw.
     */
    val altetroState: AltetroState
        get() = AltetroState.valueOf((argHandler.get<String>(STATEARGS)) ?: "BEFORE")

    /**
     * Each contract list is wrapped in an Event and posted with postValue, so it can be set from
     * the IO coroutine.
     */
    private val _cardContractEvent = MediatorLiveData<Event<List<StifTicketingContract>>>()
    val cardContractEvent: LiveData<Event<List<StifTicketingContract>>>
        get() = _cardContractEvent

    private val _tagMissingEvent = MutableLiveData<Event<Unit>>()
    val tagMissingEvent: LiveData<Event<Unit>>
        get() = _tagMissingEvent


    /**
     * Starts false; in this class it is only set true, by a successful pending-operation lookup.
     */
    internal val _hasPendingOperation = MutableLiveData(false)
    val hasPendingOperation: LiveData<Boolean>
        get() = _hasPendingOperation
    // Data binding

    val state = ObservableField(ReloadState.INIT)

    /**
     * Holds the buy label until a pending operation is found, then the pending-operation label.
     */
    val buyButtonText = ObservableField(resources.getString(R.string.fragment_reload_done_buy_button))

    /**
     * Number of contracts from the last successful read; stays 0 until one arrives.
     */
    val hasTickets = ObservableInt(0)

    /**
     * The callback must be registered before state moves from INIT to READING, otherwise that
     * change, and its read-in-progress event, would go untracked.
     */
    init {
        trackState()
        state.set(ReloadState.READING)
    }

    enum class ReloadState {
        INIT, READING, DONE
    }

    fun loadContracts(context: Context) {
        viewModelScope.launch(dispatcher.io) {
            // A null SDK state counts as not ready. Whatever the setup returns is retained, and
            // contracts and offers are fetched even when the SDK ends up UNAVAILABLE.
            if (sdkState.value?.ready != true) {
                retainState(SDKState.INITIALIZING)

                when (val result = setUp.invoke(context)) {
                    is Result.Success -> retainState(result.data)
                    is Result.Error -> retainState(SDKState.UNAVAILABLE)
                }
            }

            getContracts()
            getOffers()
        }
    }

    private suspend fun getContracts() {
        // After a purchase or a pending operation the screen goes straight to DONE, and the same
        // flag is passed to the contract use case.
        val postBuying = altetroState == AltetroState.AFTER_BUYING || altetroState == AltetroState.AFTER_PENDING
        if (postBuying) state.set(ReloadState.DONE)

        // lastTag is reset on both outcomes, so the next read does not reuse this tag.
        when (val result = getContract.invoke(lastTag, postBuying)) {
            is Result.Error -> {
                processError(result)
                resetTag()
            }
            is Result.Success -> {
                setContracts(result.data.contracts)
                resetTag()
            }
        }
    }

    /**
     * Set true when an offers fetch starts, before its result is known.
     */
    private var getOfferDone: Boolean = false

    private suspend fun getOffers() {
        getOfferDone = true
        when (val result = getOffersUseCase.invoke(selectedSupport.type)) {
            is Result.Success -> result.data
            is Result.Error -> {
                // A non-UgapException casts to null, and the failure code then comes from
                // toTicketingException on null; only BACKEND_PENDING_OPERATION skips processError.
                when ((result.exception as? UgapException).toTicketingException().failure) {
                    FailureCode.BACKEND_PENDING_OPERATION -> retrievePending()
                    else -> processError(result)
                }
            }
        }
    }

    private fun retrievePending() {
        // Runs in a separate coroutine; on failure it only logs, leaving the button label and
        // pending flag unchanged.
        viewModelScope.task {
            request { getPending.invoke(selectedSupport.type, lastTag) }
            success {
                buyButtonText.set(resources.getString(R.string.pending_operation_home_process_button))
                _hasPendingOperation.postValue(true)
            }
            error {
                Timber.d("retrievePending ko in CardContentViewModel")
            }
        }
    }

    /**
     * Order is event, then ticket count with state DONE, then the analytics tag.
     */
    private fun setContracts(contracts: List<StifTicketingContract>) {
        _cardContractEvent.postValue(Event(contracts))
        setTickets(contracts.size)
        tag(contracts)
    }

    /**
     * Titles are joined with the default ", " separator, so contracts titled A and B give type "A,
     * B"; an empty list sends the event with no tags.
     */
    private fun tag(list: List<StifTicketingContract>) {
        sdkTagManager.track(Events.PASS_CONTENT.value) {
            if (list.isNotEmpty()) {
                setTags(
                    listOf(
                        BaseTag("type", list.joinToString { it.title })
                    )
                )
            }
            batch { }

        }
    }

    /**
     * DONE is set even when nb is 0, so an empty card still ends the reading state.
     */
    private fun setTickets(nb: Int) {
        state.set(ReloadState.DONE)
        hasTickets.set(nb)
    }

    private fun trackState() {
        state.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Tracks on every change notification that leaves the state at READING.
                if (state.get() == ReloadState.READING) trackReadinPass()
            }
        })
    }

    fun trackReadinPass() {
        sdkTagManager.track(Events.READ_IN_PROGRESS.value) {
            batch { }
        }
    }

    fun launchQuatevan(event: QuatevanEvents) {
        sdkTagManager.track {
            quatevan(event)
        }
    }

    /**
     * Unlike loadContracts, this does not check or set up the SDK first.
     */
    override fun retry() {
        viewModelScope.launch(dispatcher.io) {
            getContracts()
            getOffers()
        }
    }

    /**
     * Runs on the caller's thread and returns whatever the use case gives, possibly null.
     */
    fun getLastOperationDetails(): StifOperationDetails? {
        return getOperationDetails.invoke()
    }

    companion object {
        /**
         * SavedStateHandle key whose value must be an AltetroState name.
         */
        const val STATEARGS = "STATEARGS"
    }
}
