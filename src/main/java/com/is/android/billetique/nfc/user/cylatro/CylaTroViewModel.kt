/*
 * Loads the contracts of the selected support in the background and exposes their validation
 * events, plus loading and empty flags, to the UI. A call to loadSeContracts raises the progress
 * flag, runs the use case on the view-model scope, and then either publishes the mapped events or
 * passes the failure to processError. Retry repeats the same load.
 */
package com.`is`.android.billetique.nfc.user.cylatro

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.models.validations.CylaTroEvent

class CylaTroViewModel(
    val getContracts: GetContractsUseCase,
    private val context: Context,
    val sdkTagManager: SDKTagManager,
    delegate: InitStatusDelegate
) : BaseViewModel(), InitStatusDelegate by delegate {

    /**
     * Read-only view of the mediator below, so only this class can set the event list.
     */
    val eventListLiveData: LiveData<List<CylaTroEvent>>
        get() = _eventListLiveData
    private val _eventListLiveData: MediatorLiveData<List<CylaTroEvent>> = MediatorLiveData()

    val isDataEmpty = ObservableBoolean(true)
    /**
     * Starts true, so a progress state shows before the first load finishes.
     */
    val inProgress = ObservableBoolean(true)

    fun loadSeContracts() {
        inProgress.set(true)
        viewModelScope.task {
            request {
                getContracts(selectedSupport.type)
            }
            success {
                // Each event pair is mapped with the validation date pattern string from
                // resources.
                val events = it.calypsodata.events
                    .map { pair -> CylaTroEvent(pair, context.resources.getString(R.string.ticketing_validation_date_pattern)) }

                inProgress.set(false)
                // An empty result sets this flag but still publishes the empty list below.
                isDataEmpty.set(events.isEmpty())
                _eventListLiveData.value = events
            }
            error {
                // The progress flag is cleared on failure too, so the spinner never stays up; the
                // event list keeps its previous value.
                inProgress.set(false)
                processError(it)
            }
        }
    }

    /**
     * Retry simply reruns the full load, resetting the progress flag first.
     */
    override fun retry() {
        loadSeContracts()
    }

}
