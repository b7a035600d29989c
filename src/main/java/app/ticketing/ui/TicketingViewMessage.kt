/*
 * Carries an optional icon, title, message, spannable text and Int bottom image; every field
 * defaults to null.
 */
package app.ticketing.ui

import android.graphics.drawable.Drawable
import android.text.SpannableString

data class TicketingViewMessage(
    val icon: Drawable? = null,
    val title: String? = null,
    val message: String? = null,
    val spannedString: SpannableString? = null,
    val bottomImage: Int? = null
)
