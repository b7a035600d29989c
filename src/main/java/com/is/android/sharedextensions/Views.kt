package com.`is`.android.sharedextensions

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

private const val DEFAULT_FADE_DURATION = 300L

/** Shows the view, fading it in over [duration] ms when [animate]. */
fun View.visible(animate: Boolean = false, duration: Long = DEFAULT_FADE_DURATION) {
    animate().cancel()
    if (animate && visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).start()
    } else {
        alpha = 1f
        visibility = View.VISIBLE
    }
}

/** Hides the view (GONE), fading it out over [duration] ms first when [animate]. */
fun View.gone(animate: Boolean = false, duration: Long = DEFAULT_FADE_DURATION) {
    animate().cancel()
    if (animate && visibility == View.VISIBLE) {
        animate().alpha(0f).setDuration(duration).withEndAction {
            visibility = View.GONE
            alpha = 1f
        }.start()
    } else {
        visibility = View.GONE
    }
}

/** Shows [html] read as HTML, with its links clickable. */
fun TextView.displayHtmlText(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    movementMethod = LinkMovementMethod.getInstance()
}

/** Shows [text] as a link to [url]; talkback announces the view with [roleDescription]. */
fun TextView.displayUrlText(text: String, url: String, roleDescription: String) {
    displayHtmlText("<a href=\"$url\">$text</a>")
    setAccessibilityRoleDescription(roleDescription)
}
