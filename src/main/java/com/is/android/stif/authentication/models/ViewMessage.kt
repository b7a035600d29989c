package com.`is`.android.stif.authentication.models

import android.graphics.drawable.Drawable

/**
 * A message shown to the user in a dialog or a warning banner: an icon, a title and a text.
 */
data class ViewMessage(
    val icon: Drawable?,
    val title: String,
    val message: String,
)
