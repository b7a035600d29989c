/*
 * Loads the support initialisation statuses and turns the result into exactly one screen outcome.
 * retrieveStatus runs the use case in viewModelScope through task, which is given the loading
 * flag. On success the statuses go to retainStatuses first, and then a fixed chain of checks picks
 * one of five Event streams to fire. On error, nothing is fired.
 */
package com.`is`.android.billetique.nfc.ticketing.firstlaunch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase

/**
 * retainStatuses, selectedSupport, isEligibleForDemat and isInitialized come from
 * InitStatusDelegate through Kotlin's "by delegate", so their state lives in the injected
 * delegate.
 */
class GetStatusViewModel(
    private val getStatus: GetSupportStatusUseCase,
    private val delegate: InitStatusDelegate
) : ViewModel(), InitStatusDelegate by delegate {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    /**
     * Each outcome has its own Event stream, and a successful call fires exactly one of them.
     */
    private val _missingAgent = MutableLiveData<Event<Unit>>()
    val missingAgent: LiveData<Event<Unit>> get() = _missingAgent

    private val _majNfcAgent = MutableLiveData<Event<Unit>>()
    val majNfcAgent: LiveData<Event<Unit>> get() = _majNfcAgent

    private val _notEligible = MutableLiveData<Event<Unit>>()
    val notEligible: LiveData<Event<Unit>> get() = _notEligible

    private val _emptySupportContent = MutableLiveData<Event<Unit>>()
    val emptySupportContent: LiveData<Event<Unit>> get() = _emptySupportContent

    private val _setupSuccessful = MutableLiveData<Event<Unit>>()
    val setupSuccessful: LiveData<Event<Unit>> get() = _setupSuccessful

    fun retrieveStatus(isCielSupportSelected: Boolean) {
        viewModelScope.task<List<SupportInitStatus>>(loading = _loading) {
            request {
                getStatus()
            }
            success { response ->
                retainStatuses(response)
                // With the CIEL support selected, the plugin and selectedSupport checks are
                // skipped. For example, not eligible and not initialized fires notEligible, while
                // eligible but uninitialized fires emptySupportContent.
                if (isCielSupportSelected) {
                    if (!isEligibleForDemat() && !isInitialized()) {
                        _notEligible.value = Event(Unit)
                    } else {
                        _emptySupportContent.value = Event(Unit)
                    }
                } else if (selectedSupport.updateMelrodexPlugin()) {
                    _majNfcAgent.value = Event(Unit)
                } else if (selectedSupport.requireMelrodexPlugin()) {
                    _missingAgent.value = Event(Unit)
                } else if (selectedSupport.isInitialized()) {
                    _setupSuccessful.value = Event(Unit)
                } else if (!isEligibleForDemat() && !isInitialized()) {
                    _notEligible.value = Event(Unit)
                } else {
                    _emptySupportContent.value = Event(Unit)
                }
            }
            // A failure is only logged, and no outcome Event is emitted.
            error { e ->
                Timber.w(e.exception)
            }
        }
    }
}
