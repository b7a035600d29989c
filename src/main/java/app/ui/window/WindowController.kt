package app.ui.window

import android.view.View
import app.view.observable.ObservableViewList

internal object WindowController {
    // Holds the observed views and their attach listeners, created on first access.
    val state: ObservableViewList by lazy(LazyThreadSafetyMode.NONE) { ObservableViewList.create() }

    /**
     * JvmStatic exposes these getters as static methods to Java; each call reads current state.
     */
    @JvmStatic
    val views: List<View>
        get() = state.visibleViews

    @JvmStatic
    val attachListeners: List<ViewAttachListener>
        get() = state.listeners

}
