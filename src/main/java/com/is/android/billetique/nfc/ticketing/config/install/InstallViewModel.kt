/*
 * Loads support statuses for the install screen, either by initializing through the repository and
 * then fetching statuses, or by fetching them directly. Results are stored through the
 * InitStatusDelegate this class delegates to. The UI hears about outcomes through one-shot Event
 * LiveData for success and for errors on the SAV route, plus a loading flag.
 */
package com.`is`.android.billetique.nfc.ticketing.config.install

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute

class InstallViewModel(
    private val delegate: InitStatusDelegate,
    val getStatusUseCase: GetSupportStatusUseCase,
    val repository: UgapRepository,
) :
    BaseViewModel(),
    InitStatusDelegate by delegate {

    private val _getStatusEvent = MediatorLiveData<Event<Unit>>()
    val getStatusEvent: LiveData<Event<Unit>>
        get() = _getStatusEvent

    private val _onErrorEvent = MediatorLiveData<Event<Unit>>()
    val onErrorEvent: LiveData<Event<Unit>>
        get() = _onErrorEvent

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * updateWallet() decides the path: true runs init, which ends in getStatus, so both paths
     * finish with a status fetch.
     */
    fun syncOrGetStatus() {
        if (selectedSupport.updateWallet()) init()
        else getStatus()
    }

    fun getStatus() {
        _loading.value = true
        viewModelScope.task {
            request { getStatusUseCase() }
            success { statuses ->
                retainStatuses(statuses)
                _getStatusEvent.postValue(Event(Unit))
                _loading.value = false
            }
            error {
                // On the SAV route the error goes out only as an event; on other routes it is
                // handed to processError.
                if (delegate.currentRoute == TicketingRoute.SAV) _onErrorEvent.value = Event(Unit)
                else processError(it)
            }
        }
    }

    private fun init() {
        _loading.value = true
        viewModelScope.task {
            request { repository.initialize() }
            success { statuses ->
                delegate.retainStatuses(statuses)
                // The statuses from initialize are retained first, then replaced by the fresh
                // fetch; loading stays true across both requests, because only getStatus sets it
                // back to false.
                getStatus()
            }
            error {
                if (delegate.currentRoute == TicketingRoute.SAV) _onErrorEvent.value = Event(Unit)
                else processError(it)
            }
        }

    }


    // Just call initialize to update status and check again
    override fun retry() {
        // A retry repeats the full chain of initialize and then status fetch, whatever
        // updateWallet() returns.
        init()
    }
}
