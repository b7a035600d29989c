package com.`is`.android.billetique.nfc.common.widgets

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout

/** Binding adapters of the ticketing layouts. */
object TicketingWidgetBinder {

    /**
     * The field's hint, a string resource id (the message zone's SavInputModelView.hint). The binding passes 0
     * while it has no item: the hint then stays as it is.
     */
    @JvmStatic
    @BindingAdapter("hint")
    fun bindHint(view: TextInputLayout, @StringRes hint: Int) {
        if (hint != 0) view.hint = view.context.getString(hint)
    }
}
