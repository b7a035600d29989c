/*
 * Backs a refund form with a message field, a button, optional attachments and a subscription
 * selector.
 */
package com.`is`.android.billetique.nfc.sav.commons

import androidx.databinding.ObservableBoolean
import com.`is`.android.billetique.nfc.models.sav.SubscriptionType

class RefundModelView(
    val messageInput: SavInputModelView,
    val button: SavButton,
    var file: FileModelView? = null,
    val showWarning: Boolean,
    val showSelector: Boolean? = true,
    var selected: SubscriptionType? = null
) {
    /**
     * Valid from the start only when showSelector is false; null or true wait for onSelected.
     */
    val isValid = ObservableBoolean(showSelector == false)
    /**
     * Computed once at construction, so assigning file later leaves it unchanged.
     */
    val hasFile = file != null
    val message: String?
        get() = messageInput.input.get() as String?

    fun onSelected(type: SubscriptionType) {
        selected = type
        isValid.set(true)
    }
}
