package app.util

import android.view.View

/**
 * Drops the label a reused view was read out with, before its new content sets its own.
 */
fun View.clearAccessibilityLabel() {
    contentDescription = null
}
