package androidx.navigationevent.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import c9.d_2

public object LocalNavigationEventDispatcherOwner {

    /**
     * Defaults to null so that reads of current fall through to the view-tree lookup.
     */
    @PublishedApi
    internal val b = compositionLocalOf<d_2?> { null }

    // Falls back to the owner attached to the current view tree when none is provided
    public val current: d_2?
        @Composable
        get() = b.current ?: findViewTreeNavigationEventDispatcherOwner()
}
