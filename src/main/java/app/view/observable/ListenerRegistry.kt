/*
 * Groups four CopyOnWriteArrayList listener lists, so iterating one walks a snapshot that later
 * adds or removes do not change.
 */
package app.view.observable

import app.ui.window.ContentChangeListener
import app.ui.window.KeyEventDispatcher
import app.ui.window.MotionEventDispatcher
import app.ui.window.WindowFocusListener
import java.util.concurrent.CopyOnWriteArrayList

class ListenerRegistry {
    /**
     * Element type is MotionEventDispatcher.
     */
    val lifecycleListeners = CopyOnWriteArrayList<MotionEventDispatcher>()

    /**
     * Element type is KeyEventDispatcher.
     */
    val scrollListeners = CopyOnWriteArrayList<KeyEventDispatcher>()

    /**
     * Element type is ContentChangeListener.
     */
    val touchListeners = CopyOnWriteArrayList<ContentChangeListener>()

    val focusListeners = CopyOnWriteArrayList<WindowFocusListener>()
}
