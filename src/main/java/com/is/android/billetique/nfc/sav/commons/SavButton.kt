/*
 * Pairs button text with a click handler; a title id of zero or below yields empty text.
 */
package com.`is`.android.billetique.nfc.sav.commons

import android.content.Context
import android.view.View
import androidx.annotation.StringRes

class SavButton(@StringRes val title: Int, val callback: View.OnClickListener) {
    fun getButtonText(context: Context) = if (title > 0) { context.getString(title) } else { "" }
}
