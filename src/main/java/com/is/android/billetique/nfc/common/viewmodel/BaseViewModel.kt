/*
 * Base for view models that report failures to observers as TicketingFailure values wrapped in
 * Event on errorEvent; a Result.Error is converted first, and subclasses supply retry.
 */
package com.`is`.android.billetique.nfc.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.errors.toTicketingException

abstract class BaseViewModel : ViewModel() {

    private val _errorEvent = MutableLiveData<Event<TicketingFailure>>()
    val errorEvent: LiveData<Event<TicketingFailure>>
        get() = _errorEvent

    abstract fun retry()

    fun processError(error: Result.Error) {
        // An exception that is not a UgapException becomes null here, so toTicketingException is
        // then called on a null receiver.
        processError((error.exception as? UgapException).toTicketingException())
    }

    fun processError(error: TicketingFailure) {
        // postValue can be called from any thread; observers get the value later on the main
        // thread, and quick repeated posts may deliver only the latest.
        _errorEvent.postValue(Event(error))
    }
}
