/*
 * Checks a typed identifier by its first letter and reports the outcome as LiveData events.
 * Accepted ids go to processValidId, which posts true for an A prefix, or calls select with a
 * support type for S, E or H and then posts false. Rejected ids post an error string resource,
 * with a separate message for a P prefix.
 */
package com.`is`.android.billetique.nfc.ticketing.firstlaunch

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

class FirstLaunchInputIdViewModel(private val delegate: InitStatusDelegate, private val tagManager: SDKTagManager) :
    ViewModel(), InitStatusDelegate by delegate {

  /**
   * Each event carries the string resource id of the message to show.
   */
  private val _error = MutableLiveData<Event<Int>>()
  val error: LiveData<Event<Int>> = _error

  private val _validIdEvent = MutableLiveData<Event<Boolean>>()
  val validIdEvent: LiveData<Event<Boolean>> = _validIdEvent

  // The leading letter tells the support type, the rest must be digits.
  fun processId(id: String) {
    // Matching ignores case, so "s123" is accepted like "S123".
    if (id.startsWith("S", true) ||
        id.startsWith("E", true) ||
        id.startsWith("H", true) ||
        id.startsWith("A", true)) {

      // TextUtils treats an empty remainder as digits only, so a lone letter such as "S" is
      // rejected separately.
      if (id.length > 1 && TextUtils.isDigitsOnly(id.substring(1))) {
        processValidId(id)
      } else {
        _error.value = Event(R.string.ticketing_calypso_error)
      }
    } else if (id.startsWith("P", true)) {
      // A P prefix gets its own message, whatever follows the letter.
      _error.value = Event(R.string.ticketing_calypso_pass_error)
    } else {
      _error.value = Event(R.string.ticketing_calypso_error)
    }
  }

  private fun processValidId(id: String) {
    if (id.startsWith("A", true)) {
      _validIdEvent.value = Event(true)
    } else {
      if (id.startsWith("S", true)) {
        select(TicketingSupportType.SIM)
      } else if (id.startsWith("E", true)) {
        select(TicketingSupportType.ESE)
      } else if (id.startsWith("H", true)) {
        select(TicketingSupportType.HCE)
      }
      // select runs before false is posted.
      _validIdEvent.value = Event(false)
    }
  }

  fun tagScreen() {
    // The same event is configured for both the matomo and solraren trackers.
    tagManager.track(SolrarenEvents.BUY_INSTALLATION_OLD_USER_4.value) {
      matomo {}
      solraren {}
    }
  }
}
