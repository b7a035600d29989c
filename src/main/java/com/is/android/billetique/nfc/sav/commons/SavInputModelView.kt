/*
 * Pairs title and hint string resources with an observable text field that starts empty and holds
 * the user's input.
 */
package com.`is`.android.billetique.nfc.sav.commons

import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import com.`is`.android.billetique.nfc.R

class SavInputModelView(
    @StringRes val title: Int,
    @StringRes val hint: Int = R.string.sav_message_hint,
    val input: ObservableField<String> = ObservableField<String>("")
)
