package app.ui.window

/**
 * Fun interface, so a lambda can serve as the listener.
 */
internal fun interface WindowFocusListener {
    /**
     * Called when the window focus changed
     *
     * @param hasFocus Whether the window now has focus.
     */
    fun onWindowFocusChanged(hasFocus: Boolean)
}
