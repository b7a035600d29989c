package com.`is`.android.billetique.nfc.sav.ui.dysrce.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.models.operations.PendingOperation

/**
 * Looks up the pending operation for the selected support's type and the last tag, then publishes
 * it as a one-off event; InitStatusDelegate calls are forwarded to the injected delegate.
 */
class SavDysRceReadContentViewModel(
    delegate: InitStatusDelegate,
    private val getPending: GetPendingOperationUseCase,
    val sdkTagManager: SDKTagManager
) : BaseViewModel(), InitStatusDelegate by delegate {

    private val _pendingOperationEvent = MediatorLiveData<Event<PendingOperation>>()
    /**
     * Only a read-only view is exposed, so only this class can post to it.
     */
    val pendingOperationEvent: LiveData<Event<PendingOperation>> = _pendingOperationEvent

    fun retrievePending() {
        // Runs in viewModelScope, so an unfinished request is cancelled when the view model is
        // cleared.
        viewModelScope.task {
            request {
                getPending.invoke(getSelectedSupport().type, getLastTag())
            }
            // postValue allows posting off the main thread; if several results post before
            // dispatch, observers receive only the last.
            success { pendingOperation ->
                _pendingOperationEvent.postValue(Event(pendingOperation))
            }
            // Failures go to processError, so pendingOperationEvent gets no value on error.
            error { error ->
                processError(error)
            }
        }
    }

    /**
     * Retry repeats the whole lookup rather than replaying a stored result.
     */
    override fun retry() = retrievePending()
}
