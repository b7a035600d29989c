/*
 * Posts Event(OK) with postValue, which can be called from any thread.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import com.calberio.sdk.result.Event

internal fun SavContactViewModel.postSavOkEvent() {
    _supportRequest.postValue(Event(SAVStatus.OK))
}
