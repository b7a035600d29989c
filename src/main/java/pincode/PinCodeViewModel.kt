/*
 * Holds the PIN digits by field index and derives the joined PIN and one-shot focus events from
 * each update.
 */
package pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.result.Event

class PinCodeViewModel : ViewModel() {

    /**
     * The values are joined in the order each index was first stored. For example, filling index 1
     * before index 0 gives the second field's digit first.
     */
    val digits = LinkedHashMap<Int, String>()

    private val pinText: MutableLiveData<String> = MutableLiveData()
    fun getPinText(): MutableLiveData<String> = pinText

    private var backspaceEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    fun getBackspaceEvent(): LiveData<Event<Unit>> = backspaceEvent

    private var digitEnteredEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    fun getDigitEnteredEvent(): LiveData<Event<Unit>> = digitEnteredEvent


    private fun joinDigits(): String {
        return digits.values.joinToString("")
    }

    fun getDigit(index: Int): String? {
        return digits[index]
    }

    fun updateDigit(index: Int, text: CharSequence) {
        // Whitespace is stripped first, so a field holding only a space counts as empty.
        val number = text.replace("\\s".toRegex(), "")
        digits[index] = number
        pinText.setValue(joinDigits())
        // Length 0 fires backspaceEvent and length 1 fires digitEnteredEvent. A longer value, such
        // as "12", updates the PIN but fires neither event.
        when (number.length) {
            0 -> backspaceEvent.setValue(Event(Unit))
            1 -> digitEnteredEvent.setValue(Event(Unit))
        }
    }
}
