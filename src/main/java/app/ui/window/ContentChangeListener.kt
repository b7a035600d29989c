/*
 * Single-method callback that Kotlin callers can pass as a lambda.
 */
package app.ui.window

internal fun interface ContentChangeListener {
    fun onContentChanged()
}
