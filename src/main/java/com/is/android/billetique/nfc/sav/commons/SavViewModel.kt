/*
 * Exposes to screens the current user, the SDK tag manager, and two LiveData events that callers
 * fire once a request or a lost report has been sent. Init status members come from the injected
 * delegate through Kotlin interface delegation, with retry overridden below. Screens observe
 * through the getters and trigger the events through the send methods.
 */
package com.`is`.android.billetique.nfc.sav.commons

import android.nfc.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.sav.GalriTiaItem
import com.`is`.android.billetique.nfc.models.supports.TicketingSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecContent
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser

class SavViewModel(
    private val delegate: InitStatusDelegate,
    private val authenticationRepository: AuthenticationRepository,
    private val sdkTagManager: SDKTagManager
) :
    BaseViewModel(),
    InitStatusDelegate by delegate {

    private val _requestCompletedEvent = MutableLiveData<Event<ObvoTecContent>>()
    private val _lostSentEvent = MutableLiveData<Event<Unit>>()

    var pendingSelectedItem: GalriTiaItem? = null

    fun getSdkTagManager() = sdkTagManager

    /**
     * Typed as read-only LiveData so only this class can emit; each send wraps the item in a new
     * Event.
     */
    fun getRequestCompletedEvent(): LiveData<Event<ObvoTecContent>> {
        return _requestCompletedEvent
    }

    /**
     * Forwards the repository's LiveData without wrapping it.
     */
    fun getCurrentUser(): LiveData<StifUser> {
        return authenticationRepository.currentUser
    }

    fun getLostSentEvent(): LiveData<Event<Unit>> {
        return _lostSentEvent
    }

    /**
     * Assigns value directly, so it must run on the main thread, as must requestSent.
     */
    fun lostRequestSent() {
        _lostSentEvent.value = Event(Unit)
    }


    fun requestSent(item: ObvoTecContent) {
        _requestCompletedEvent.value = Event(item)
    }

    // Retry is intentionally not forwarded to the delegate
    override fun retry() {}
}
