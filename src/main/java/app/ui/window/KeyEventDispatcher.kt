/*
 * Takes a key event and a dispatch function, and returns a KeyDispatchResult.
 */
package app.ui.window

import android.view.KeyEvent

internal fun interface KeyEventDispatcher {
    fun dispatchKeyEvent(
        keyEvent: KeyEvent,
        dispatch: (KeyEvent) -> KeyDispatchResult
    ): KeyDispatchResult
}
