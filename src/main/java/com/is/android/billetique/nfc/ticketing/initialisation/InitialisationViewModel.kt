/*
 * Starts ticketing supports for a screen. It reads each support's status, decides whether SDK
 * initialisation should run, runs it, and reports the outcome as a one-shot Boolean on
 * initializedEvent. The usual path is getStatusThenInit, then checkResults, then initSdk, then
 * checkInit, which may also save the chosen support through setSelectedSupportType. retainStatuses
 * refreshes the support state before each decision, and initJob keeps the latest task so that
 * onUiDestroy can cancel it.
 */
package com.`is`.android.billetique.nfc.ticketing.initialisation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.calberio.core.util.coroutines.task
import com.calberio.core.utilities.result.getOrNull
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.domain.GetConfigurationUseCase
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.domain.InitAllSupportUseCase
import com.`is`.android.billetique.nfc.domain.SetActiveSupportUseCase
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InitialisationViewModel(
    private val init: InitAllSupportUseCase,
    private val getStatus: GetSupportStatusUseCase,
    private val sdkTagManager: SDKTagManager,
    val delegate: InitStatusDelegate,
    private val setActiveSupportUseCase: SetActiveSupportUseCase,
    private val getInfoUseCase: GetConfigurationUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : BaseViewModel(), InitStatusDelegate by delegate {

    /**
     * Every task started here overwrites this field, so onUiDestroy can cancel only the most
     * recent one.
     */
    private var initJob: Job? = null

    private val _initializedEvent = MediatorLiveData<Event<Boolean>>()
    /**
     * Emits true once a support is ready. Emits false when initialisation is not possible or, on
     * the SAV route, when a request fails.
     */
    val initializedEvent: LiveData<Event<Boolean>> = _initializedEvent

    /**
     * Set by checkResults. It stays null if the configuration request fails, because getOrNull is
     * used.
     */
    var info: Info? = null

    fun getStatusThenInit() {
        initJob = viewModelScope.task {
            request { getStatus() }
            success { results -> checkResults(results) }
            // On any route other than SAV, the failure goes to processError and no event is
            // emitted.
            error { e ->
                when (currentRoute) {
                    TicketingRoute.SAV -> {
                        _initializedEvent.value = Event(false)
                    }

                    else -> processError(e)
                }
            }
        }
    }

    fun initSdk() {
        requestInit()
        initJob = viewModelScope.task {
            request { init() }
            success { results -> checkInit(results) }
            error { e ->
                when (currentRoute) {
                    TicketingRoute.SAV -> {
                        _initializedEvent.value = Event(false)
                    }

                    else -> processError(e)
                }
            }
        }
    }

    private fun checkResults(results: List<SupportInitStatus>) {
        // This runs on the io dispatcher, which is why the ineligible case uses postValue instead
        // of assigning value.
        viewModelScope.launch(dispatcherProvider.io) {
            info = getInfoUseCase().getOrNull()

            retainStatuses(results)
            // External cards always go on to initialisation. Other supports do so only when
            // isEligibleForDemat returns true.
            if (selectedSupport.type == TicketingSupportType.EXTERNAL_CARD) {
                initSdk()
            } else {
                if (isEligibleForDemat()) {
                    initSdk()
                } else {
                    _initializedEvent.postValue(Event(false))
                }
            }
        }
    }

    private fun checkInit(results: List<SupportInitStatus>) {
        // The statuses are stored first so that selectedSupport, ecSupport and findInitialized
        // read the fresh results.
        retainStatuses(results)
        if (selectedSupport.type == TicketingSupportType.EXTERNAL_CARD) {
            _initializedEvent.value = Event(ecSupport.isInitialized())
        } else {
            // For supports that are not external cards, the initialised type found here, if any,
            // becomes the selected support and is saved as active.
            val type = findInitialized()
            if (type != null) {
                select(type)
                setSelectedSupportType()
                _initializedEvent.value = Event(true)
            } else {
                _initializedEvent.value = Event(false)
            }
        }
    }

    private fun setSelectedSupportType() {
        // This replaces initJob, so onUiDestroy now cancels this save instead of the finished init
        // task.
        initJob = viewModelScope.task {
            request { setActiveSupportUseCase(selectedSupport.type) }
            // The result of saving the active support never changes initializedEvent.
            success { /* do nothing */ }
            error { /* do nothing */ }
        }
    }


    fun saveState() {
        // Re-emits the current initialisation state without running any request.
        _initializedEvent.value = Event(isInitialized())
    }

    fun tagFailure(totalIneligibility: Boolean) {
        // When totalIneligibility is true, this picks TOTAL_INELIGBILITY with
        // BUY_INSTALLATION_NEW_USER_2. When it is false, it picks PARTIAL_INELIGBILITY with
        // BUY_INSTALLATION_NEW_USER_3.
        val (batchEvent, solrarenEvent) = if (totalIneligibility) {
            BatchEvents.TOTAL_INELIGBILITY to SolrarenEvents.BUY_INSTALLATION_NEW_USER_2
        } else {
            BatchEvents.PARTIAL_INELIGBILITY to SolrarenEvents.BUY_INSTALLATION_NEW_USER_3
        }
        // A single track call sends INSTALL_FAILURE to batch with the chosen type as an extra, and
        // sends the same event name to matomo and solraren.
        sdkTagManager.track {
            batch(BatchEvents.INSTALL_FAILURE.value) { extras("type" to batchEvent.value) }
            matomo(solrarenEvent.value)
            solraren(solrarenEvent.value)
        }
    }

    /**
     * A retry skips the status check and runs initialisation again directly.
     */
    override fun retry() = initSdk()

    fun onUiDestroy() = initJob?.cancel()
}
