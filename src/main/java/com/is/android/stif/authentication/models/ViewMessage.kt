package com.`is`.android.stif.authentication.models

import android.graphics.drawable.Drawable

/**
 * A message shown to the user in a dialog or a warning banner: an icon, a title and a text, and the
 * label of the button that closes it (the dialog's own label when null). A part left empty is hidden.
 */
data class ViewMessage(
    val icon: Drawable?,
    val title: String,
    val message: String,
    val button: String? = null,
) {
    val hasIcon: Boolean get() = icon != null
    val hasTitle: Boolean get() = title.isNotEmpty()
    val hasMessage: Boolean get() = message.isNotEmpty()
}
