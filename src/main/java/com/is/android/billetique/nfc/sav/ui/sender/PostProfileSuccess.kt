/*
 * Sets Event(true) with setValue, which LiveData allows only on the main thread.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import androidx.lifecycle.MutableLiveData
import com.calberio.sdk.result.Event

internal fun postProfileSuccess(userProfileEvent: MutableLiveData<Event<Boolean>>) {
    userProfileEvent.value = Event(true)
}
