/*
 * Drives the ticketing home screen: it loads support statuses, fetches the contracts of the
 * selected support and exposes loading state, error flags, the last validation and watch
 * navigation through LiveData and observable fields. init and requestStatus fetch statuses, store
 * them with retainStatuses, refresh the error flags and then may call loadSupportContent, which
 * hands fetched contracts to process. process publishes the content and starts a notification
 * listener once; that listener requests status again and then registers itself again. Support
 * state such as selectedSupport, simSupport or ecSupport comes from the delegates passed to the
 * constructor, so those calls read the delegates' current state.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.coroutines.tasks
import com.calberio.log.Timber
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchUserProperties
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.QuatevanEvents
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.extensions.booleanValueForDefaultKey
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetOperationDetailsUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.domain.InitAllSupportUseCase
import com.`is`.android.billetique.nfc.domain.SetNotificationListener
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.validations.CylaTroEvent
import com.`is`.android.billetique.nfc.watch.ui.content.WatchContentFragment
import app.startup.InitialisationWatchFragment
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import kotlinx.coroutines.launch

class HomeViewModel(
    val context: Context,
    val getStatus: GetSupportStatusUseCase,
    val getContracts: GetContractsUseCase,
    val sdkTagManager: SDKTagManager,
    delegate: InitStatusDelegate,
    buyingDelegate: BuyingOfferDelegate,
    watchStatusDelegate: WatchDelegate,
    private val initSupportStatusUseCase: InitAllSupportUseCase,
    private val setNotificationListenerUseCase: SetNotificationListener,
    private val getOperationDetails: GetOperationDetailsUseCase
) : BaseViewModel(), InitStatusDelegate by delegate, BuyingOfferDelegate by buyingDelegate,
    WatchDelegate by watchStatusDelegate {

    private val _cardContent = MediatorLiveData<Event<SupportContent>>()
    val cardContent: LiveData<Event<SupportContent>> = _cardContent

    private val _statusEvent = MediatorLiveData<Event<Unit>>()
    val statusEvent: LiveData<Event<Unit>> = _statusEvent

    /**
     * True when any of the SIM, eSE or HCE supports is initialized; ecSupport and remoteEseSupport
     * are not counted.
     */
    fun isDematInitialized(): Boolean {
        return simSupport.isInitialized() || eseSupport.isInitialized() || hceSupport.isInitialized()
    }

    /**
     * Both conditions must hold: an installation error on ecSupport and hasRequestInit.
     */
    fun hasEcErrors(): Boolean {
        return ecSupport.hasInstallationError() && hasRequestInit()
    }

    /**
     * Contracts are loaded only when a demat support is already initialized; on failure the
     * loading state becomes ERROR so the UI stops waiting.
     */
    fun init() {
        viewModelScope.task {
            request {
                initSupportStatusUseCase()
            }
            success {
                retainStatuses(it)
                if (isDematInitialized()) loadSupportContent()
                updateErrors()
            }
            error {
                Timber.d(it.exception)
                _loadingContract.postValue(ContractState.ERROR)
            }
        }
    }

    private val _loadingContract = MutableLiveData<ContractState>()
    val loadingContract: LiveData<ContractState> = _loadingContract

    private val _hasPendingOperation = MutableLiveData<Boolean>(false)
    val hasPendingOperation: LiveData<Boolean> = _hasPendingOperation

    private val _hasSecondaryBloc = MutableLiveData<Boolean>(false)
    val hasSecondaryBloc: LiveData<Boolean> = _hasSecondaryBloc

    private var _watchNextFragmentEvent = MutableLiveData<Event<Fragment>>()
    val watchNextFragmentEvent: LiveData<Event<Fragment>> = _watchNextFragmentEvent

    private var _watchNotFoundErrorEvent = MutableLiveData<Event<Boolean>>()
    val watchNotFoundErrorEvent: LiveData<Event<Boolean>> = _watchNotFoundErrorEvent

    val se_buy_text = ObservableField<String>(context.getString(R.string.home_se_buy_tickets_button))
    val updateNeeded = ObservableBoolean(false)

    /**
     * Counts consecutive failed contract loads. It is reset on success and in onCleared. First
     * failure: 1, not above 1, so one retry runs. Second failure: 2 > 1, so the loader is hidden,
     * giving one automatic retry at most.
     */
    var offerRetryCount = 0

    /**
     * Keeps setNotificationListener from being started again on each later process call, since the
     * listener keeps registering itself.
     */
    private var notificationListenerArmed = false

    /**
     * The loader is shown before the request, so the UI sits in LOADING until process posts
     * SUCCESS or hideLoader posts ERROR.
     */
    fun loadSupportContent() {
        showLoader()
        viewModelScope.tasks {
            task {
                request {
                    getContracts(selectedSupport.type)
                }
                success {
                    offerRetryCount = 0
                    process(it)
                }
                error {
                    // An unauthorized operation means the selected support is no longer usable
                    if ((it.exception as? UgapException)
                            .toTicketingException().failure == FailureCode.UNAUTHORIZED_OPERATION
                    ) {
                        updateSelectedSupportIfNeeded()
                    } else {
                        // Errors other than UNAUTHORIZED_OPERATION count toward the single retry
                        // described on offerRetryCount.
                        offerRetryCount++
                        if (offerRetryCount > 1) {
                            hideLoader()
                        } else {
                            loadSupportContent()
                        }
                    }
                }
            }
        }
    }

    /**
     * When the selected type is not among the initialized supports and one initialized support
     * exists, that one is selected, made active and its contracts loaded. Otherwise, whether the
     * selection is still initialized or none is, statuses are fetched again through init.
     */
    private fun updateSelectedSupportIfNeeded() {
        val firstInitialized = findInitialized()
        if (getInitializedSupports().none { it == selectedSupport.type } && firstInitialized != null) {
            select(firstInitialized)
            updateActiveSupport()
            loadSupportContent()
        } else {
            init()
        }
    }

    /**
     * selectedSupport.type is read inside the coroutine, so it uses the selection current when the
     * coroutine runs.
     */
    private fun updateActiveSupport() {
        viewModelScope.launch {
            val support = selectedSupport.type
            setActiveSupport(support)
        }
    }

    /**
     * isInitialized is taken before the request so the success block can detect a change from no
     * initialized support to at least one. In that case the selection is updated instead of a
     * plain content reload.
     */
    fun requestStatus(reloadContent: Boolean = false) {
        if (reloadContent) showLoader()
        val isInitialized = hasInitializedSupport()
        viewModelScope.task {
            request {
                getStatus()
            }
            success {
                retainStatuses(it)
                updateErrors()

                if (!isInitialized && hasInitializedSupport()) updateSelectedSupportIfNeeded()
                else if (reloadContent) loadSupportContent()
                setHceExpiredIfNeeded()

                // Emitted after each successful status fetch, whichever branch ran above.
                _statusEvent.setValue(Event(Unit))
            }

            // On failure only the loader is hidden; statusEvent is not emitted.
            error { hideLoader() }
        }
    }

    /**
     * Uses the same formula as the initial seErrors value, so the flags stay in step with the
     * statuses just retained.
     */
    private fun updateErrors() {
        seErrors.set(!isEligibleForDemat() && hasRequestInit() && !isDematInitialized())
        ecErrors.set(ecSupport.hasInstallationError())
    }

    /**
     * Only an HCE selection can set updateNeeded; any other support clears it.
     */
    private fun setHceExpiredIfNeeded() {
        if (selectedSupport.type == TicketingSupportType.HCE) {
            updateNeeded.set(isExpired())
        } else {
            updateNeeded.set(false)
        }
    }

    /**
     * Posts ERROR rather than a neutral state, so the UI treats a hidden loader as a failed load.
     */
    fun hideLoader() {
        _hasPendingOperation.value = false
        _hasSecondaryBloc.value = false
        _loadingContract.postValue(ContractState.ERROR)
    }

    /**
     * Resets the secondary block, the buy button text and last-validation visibility before
     * LOADING, so stale content from the previous support is not shown.
     */
    fun showLoader() {
        _hasPendingOperation.value = false
        _hasSecondaryBloc.value = false
        se_buy_text.set(context.getString(R.string.home_se_buy_tickets_button))
        shouldShowLastValidation.set(false)
        _loadingContract.postValue(ContractState.LOADING)
    }

    /**
     * The secondary block and last-validation row are set only when the content has a lastEvent.
     * Otherwise they keep the false values set by showLoader.
     */
    private fun process(content: SupportContent) {
        _cardContent.postValue(Event(content))
        content.lastEvent?.let {
            _lastValidation.value = CylaTroEvent(
                it,
                context.resources.getString(R.string.ticketing_last_validation_date_pattern)
            )
            _hasSecondaryBloc.value = true
            shouldShowLastValidation.set(context.booleanValueForDefaultKey("ShowLastValidation", true))
        }
        _loadingContract.postValue(ContractState.SUCCESS)

        // The tag records the number of contracts as the unitary ticket count user property.
        sendTag(content.contracts.size)
        if (!notificationListenerArmed) {
            notificationListenerArmed = true
            setNotificationListener()
        }
    }

    /**
     * Retrying reloads contracts only; statuses are not fetched again.
     */
    override fun retry() {
        loadSupportContent()
    }

    private fun sendTag(contractCount: Int) {
        sdkTagManager.track { batch(Events.DISPLAY_BUY.value) }
        sdkTagManager.replaceUserProperties(
            mapOf(
                BatchUserProperties.NUMBER_UNITARY_TICKETS.value to contractCount
            )
        ) { batch() }
    }

    fun setOperationComplete() {
        clearPending()
    }

    /**
     * Each result registers the listener again, which keeps one listener pending at a time. A
     * success also triggers requestStatus(true), which reloads contracts.
     */
    fun setNotificationListener() {
        viewModelScope.task {
            request {
                setNotificationListenerUseCase()
            }
            success {
                requestStatus(true)
                setNotificationListener()
            }
            error {
                setNotificationListener()
            }
        }
    }

    fun launchQuatevan(event: QuatevanEvents) {
        sdkTagManager.track { quatevan(event) }
    }

    private val _lastValidation = MutableLiveData<CylaTroEvent>()
    val lastValidation: LiveData<CylaTroEvent> = _lastValidation

    /**
     * Computed once at construction from the delegate state; updateErrors recomputes it after each
     * status fetch.
     */
    val seErrors = ObservableBoolean(
        !isEligibleForDemat() && hasRequestInit() && !isDematInitialized()
    )

    val ecErrors = ObservableBoolean(ecSupport.hasInstallationError())

    /**
     * _lastValidation is still empty when this runs, so the field starts false; process sets it
     * once a last event arrives.
     */
    val shouldShowLastValidation =
        ObservableBoolean(_lastValidation.value != null && context.booleanValueForDefaultKey("ShowLastValidation", true))

    fun getLastOperationDetails(): StifOperationDetails? = getOperationDetails()

    /**
     * Resetting the counter here has no effect on later loads, since a cleared view model's scope
     * is cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        offerRetryCount = 0
    }

    /**
     * Three outcomes: no connected watch emits the not-found event; a watch with the app and an
     * initialized remote eSE opens WatchContentFragment; any other connected watch opens the
     * initialisation fragment.
     */
    fun onWatchClick() {
        viewModelScope.launch {
            val isWatchConnected = isWatchConnected()
            if (!isWatchConnected) {
                _watchNotFoundErrorEvent.value = Event(true)
            } else {
                if (findWatchWithApp()) {
                    Timber.d("${remoteEseSupport.status}")
                    if (remoteEseSupport.isInitialized()) {
                        _watchNextFragmentEvent.postValue(Event(WatchContentFragment()))
                    } else _watchNextFragmentEvent.postValue(Event(InitialisationWatchFragment.newInstance()))
                } else _watchNextFragmentEvent.postValue(Event(InitialisationWatchFragment.newInstance()))
            }
        }
    }
}
