/*
 * Checks a typed id and turns it into one of four events that IdInputFragment observes. submitId
 * accepts only a leading S, E, H, P or A, in either case, followed by at least one digit, and
 * emits an error resource otherwise. dispatchId then routes by that letter. A and P ids go out
 * whole through id and pairing, while S, E and H ids are split into their digits and a
 * SupportType. Members not declared here are delegated to the injected WatchCompanionSession.
 */
package app.support

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.companion.WatchCompanionSession
import app.core.result.Event2
import app.mobility.support.SupportType
import app.resources3.ResourceIds2

class IdInputViewModel(
    private val delegate: WatchCompanionSession
) : ViewModel(), WatchCompanionSession by delegate {

    private val errorMutable = MutableLiveData<Event2<Int>>()

    val error: LiveData<Event2<Int>>
        get() = errorMutable

    private val supportMutable = MutableLiveData<Event2<Pair<String, SupportType>>>()

    val support: LiveData<Event2<Pair<String, SupportType>>> = supportMutable

    private val idMutable = MutableLiveData<Event2<String>>()

    val id: LiveData<Event2<String>> = idMutable

    private val pairingMutable = MutableLiveData<Event2<String>>()

    val pairing: LiveData<Event2<String>> = pairingMutable

    fun submitId(idString: String) {
        // An empty string fails all five checks and returns here, so the substring(1) below never
        // runs on it.
        if (!idString.startsWith("S", ignoreCase = true) &&
            !idString.startsWith("E", ignoreCase = true) &&
            !idString.startsWith("H", ignoreCase = true) &&
            !idString.startsWith("P", ignoreCase = true) &&
            !idString.startsWith("A", ignoreCase = true)) {

            errorMutable.value = Event2(ResourceIds2.invalidIdError)
            return
        }

        val idWithoutLetter = idString.substring(1)

        // For example, S042 leaves 042 and is dispatched, while S alone leaves an empty remainder
        // and S4x contains a non-digit, and both of those end in the error.
        if (idWithoutLetter.isNotEmpty() && TextUtils.isDigitsOnly(idWithoutLetter)) {
            dispatchId(idString)
        } else {
            errorMutable.value = Event2(ResourceIds2.invalidIdError)
        }
    }

    // Support ids are passed on without their leading type letter.
    fun dispatchId(idString: String) {
        // Letters are tested case-insensitively, as in submitId, so a7 reaches idMutable as a7
        // with its letter kept. An id starting with none of the five letters emits nothing.
        if (idString.startsWith("A", ignoreCase = true)) {
            idMutable.value = Event2(idString)
        } else if (idString.startsWith("P", ignoreCase = true)) {
            pairingMutable.value = Event2(idString)
        } else if (idString.startsWith("S", ignoreCase = true)) {
            // postValue hands the value to the main thread asynchronously, unlike the direct value
            // assignments in the A and P branches.
            supportMutable.postValue(
                Event2(
                    Pair(
                        idString.removeRange(0..0),
                        SupportType.SIM
                    )
                )
            )
        } else if (idString.startsWith("E", ignoreCase = true)) {
            supportMutable.postValue(
                Event2(
                    Pair(
                        idString.removeRange(0..0),
                        SupportType.ESE
                    )
                )
            )
        } else if (idString.startsWith("H", ignoreCase = true)) {
            supportMutable.postValue(
                Event2(
                    Pair(
                        idString.removeRange(0..0),
                        SupportType.HCE
                    )
                )
            )
        }
    }
}
