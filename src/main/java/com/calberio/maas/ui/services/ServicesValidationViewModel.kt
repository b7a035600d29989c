/*
 * Holds the state for a service validation screen. It exposes single-shot `Event2` values in
 * `MutableLiveData` for an error text, linked, unlinked and refresh signals, plus a boolean flag
 * that starts false. `BookingNavigator` calls are forwarded to the injected delegate through
 * Kotlin class delegation.
 */
package com.calberio.maas.ui.services

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.Event2
import provider.SendProviderToken
import booking.BookingNavigator
import state.BooleanState

class ServicesValidationViewModel(
    private val sendProviderToken: SendProviderToken,
    private val resources: Resources,
    private val validationDelegate: BookingNavigator,
    private val tagManager: FeedbackTracker
) : ViewModel(), BookingNavigator by validationDelegate {

    var errorMessage: MutableLiveData<Event2<String>> = MutableLiveData()
    val stateFlag = BooleanState(false)

    var linkedEvent: MutableLiveData<Event2<Unit>> = MutableLiveData()
    var unlinkedEvent: MutableLiveData<Event2<Unit>> = MutableLiveData()

    var refreshEvent: MutableLiveData<Event2<Unit>> = MutableLiveData()
}
