/*
 * Loads the contracts and the pending-operation state for the selected support, then exposes them
 * to the UI through LiveData alongside a loading flag. fetchData runs both requests as tasks,
 * waits for both to finish, and then publishes the results it received.
 */
package com.`is`.android.billetique.nfc.ticketing.nl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.tasks
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.domain.GetPendingOperationUseCase
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import kotlinx.coroutines.launch

class LanlaLinViewModel(
    val getPending: GetPendingOperationUseCase,
    val getContractsUseCase: GetContractsUseCase,
    val initDelegate: InitStatusDelegate
) : ViewModel(), InitStatusDelegate by initDelegate {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _supportContent = MutableLiveData<SupportContent>()
    val supportContent: LiveData<SupportContent> = _supportContent

    /**
     * Carries true when the pending operation type list is non-empty and false when it is empty.
     */
    private val _pendingOperation = MutableLiveData<Event<Boolean>>()
    val pendingOperation: LiveData<Event<Boolean>> = _pendingOperation

    /**
     * Hold results from the success callbacks until both tasks finish. They stay null until a
     * callback sets them and are not cleared between fetches.
     */
    private var content: SupportContent? = null
    private var pending: Boolean? = null

    fun fetchData() {
        viewModelScope.launch {
            // Load contracts and pending operations together, then publish once both are done
            tasks(loading = _loading, mutex = true) {
                task {
                    request { getContractsUseCase(selectedSupport.type) }
                    success { content = it }
                }
                task {
                    request { getPending(selectedSupport.type) }
                    success { pending = it.pendingOperationTypeList.isNotEmpty() }
                }
            }.join()

            // A null value skips that update, so a request without success publishes nothing.
            content?.let { _supportContent.value = it }
            pending?.let { _pendingOperation.value = Event(it) }
        }
    }
}
