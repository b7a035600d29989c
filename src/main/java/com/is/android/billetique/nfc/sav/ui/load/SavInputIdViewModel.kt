/*
 * Checks a typed identifier and turns it into one of three one-shot events, or into an error event
 * carrying a string resource. A valid identifier is one letter S, E, H, P or A (any case) followed
 * by at least one digit. A and P identifiers go to their own events. S, E and H identifiers go to
 * a shared event that pairs the digits with a support type. Init-status behaviour comes from the
 * injected InitStatusDelegate.
 */
package com.`is`.android.billetique.nfc.sav.ui.load

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

class SavInputIdViewModel(private val delegate: InitStatusDelegate) : ViewModel(),
    InitStatusDelegate by delegate {

    private val _error: MutableLiveData<Event<Int>> = MutableLiveData()
    val error: LiveData<Event<Int>>
        get() = _error

    private val _dematEvent: MutableLiveData<Event<Pair<String, TicketingSupportType>>> =
        MutableLiveData()
    val dematEvent: LiveData<Event<Pair<String, TicketingSupportType>>> = _dematEvent

    private val _dematCielEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val dematCielEvent: LiveData<Event<String>> = _dematCielEvent

    private val _rceEvent: MutableLiveData<Event<String>> = MutableLiveData()
    val rceEvent: LiveData<Event<String>> = _rceEvent

    fun processId(id: String) {
        // The prefix test ignores case, so "s123" is treated like "S123".
        if (id.startsWith("S", true) || id.startsWith(
                "E",
                true
            ) || id.startsWith("H", true) || id.startsWith(
                "P",
                true
            ) || id.startsWith(
                "A",
                true
            )
        ) {
            val realId = id.substring(1)
            // isDigitsOnly is true for an empty string, so a lone prefix letter such as "S" is
            // rejected separately.
            if (realId.isNotEmpty() && TextUtils.isDigitsOnly(realId)) {
                // The full identifier, prefix included, is passed on so that processValidId can
                // choose a branch by its first letter.
                processValidId(id)
            } else {
                _error.value = Event(R.string.ticketing_calypso_error)
            }
        } else {
            _error.value = Event(R.string.ticketing_calypso_error)
        }
    }

    private fun processValidId(id: String) {
        // A and P identifiers keep their prefix in the payload, so "P42" is emitted as "P42".
        // These events are set through value, which must happen on the main thread.
        if (id.startsWith("A", true)) {
            _dematCielEvent.value = Event(id)
        } else if (id.startsWith("P", true)) {
            _rceEvent.value = Event(id)
        } else {
            when {
                // removeRange(0..0) drops only the first character, so "S123" becomes "123" paired
                // with SIM. postValue hands the event to the main thread to be delivered later.
                id.startsWith("S", true) -> _dematEvent.postValue(
                    Event(
                        id.removeRange(0..0) to TicketingSupportType.SIM
                    )
                )
                id.startsWith("E", true) -> _dematEvent.postValue(
                    Event(
                        id.removeRange(0..0) to
                                TicketingSupportType.ESE
                    )
                )
                id.startsWith("H", true) -> _dematEvent.postValue(
                    Event(
                        id.removeRange(0..0) to TicketingSupportType.HCE
                    )
                )
            }
        }
    }
}
