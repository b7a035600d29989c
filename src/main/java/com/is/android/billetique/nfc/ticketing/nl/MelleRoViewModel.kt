/*
 * Turns a subscription click into a one-shot Boolean event that tells whether a user is present.
 * Initialization status calls are forwarded to the injected InitStatusDelegate through Kotlin
 * interface delegation.
 */
package com.`is`.android.billetique.nfc.ticketing.nl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import kotlinx.coroutines.launch

internal class MelleRoViewModel(
    private val getUser: GetUserUseCase,
    private val delegate: InitStatusDelegate
) : ViewModel(), InitStatusDelegate by delegate {

    private val _nlEvent = MutableLiveData<Event<Boolean>>()

    val nlEvent: LiveData<Event<Boolean>>
        get() = _nlEvent

    fun onClickSubscription() {
        // Collection runs in viewModelScope and is cancelled when the view model is cleared; each
        // click starts another collector.
        viewModelScope.launch {
            getUser()
                .collect {
                    // Every emission posts a new event, so the fragment navigates once per emitted
                    // user value; postValue accepts calls from any thread.
                    _nlEvent.postValue(Event(it != null))
                }
        }
    }
}
