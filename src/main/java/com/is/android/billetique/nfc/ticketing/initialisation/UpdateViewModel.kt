/*
 * Runs the HCE sync in a coroutine and reports success as a one-shot event. Failures go to the
 * base class error handling. retry() reruns the same sync.
 */
package com.`is`.android.billetique.nfc.ticketing.initialisation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.branch
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import kotlinx.coroutines.launch

class UpdateViewModel(
    val repository: UgapRepository
) : BaseViewModel() {

    private val _updateDone = MutableLiveData<Event<Unit>>()
    val updateDone: LiveData<Event<Unit>> = _updateDone

    fun update() {
        viewModelScope.launch {
            // On success, postValue publishes a fresh Event for observers; on failure, the error
            // is passed to processError.
            repository
                .syncHce()
                .branch(
                    onSuccess = { _updateDone.postValue(Event(Unit)) },
                    onFailure = { processError(it) }
                )
        }
    }

    /**
     * Each call launches a new coroutine, so repeated retries can run overlapping syncs.
     */
    override fun retry() {
        update()
    }
}
