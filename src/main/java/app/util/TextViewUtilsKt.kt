/*
 * Renders HTML into the TextView in compact mode; a null message leaves the current text
 * unchanged.
 */
package app.util

import android.text.Html
import android.widget.TextView

fun TextView.setHtmlText(message: String?) {
    message?.let {
        setText(Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT))
    }
}
