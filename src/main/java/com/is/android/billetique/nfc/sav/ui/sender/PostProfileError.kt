/*
 * Sets Event(false) with setValue, which LiveData allows only on the main thread.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender

import androidx.lifecycle.MutableLiveData
import com.calberio.sdk.result.Event

internal fun postProfileError(userProfileEvent: MutableLiveData<Event<Boolean>>) {
    userProfileEvent.value = Event(false)
}
