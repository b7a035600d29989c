package app.ui.window

/**
 * Available window types.
 */
internal enum class WindowType {
    PHONE_WINDOW,
    POPUP_WINDOW,
    TOOLTIP,
    TOAST,
    /**
     * Catch-all for windows that fit none of the named types.
     */
    UNKNOWN
}
