package androidx.navigationevent.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.navigationevent.NavigationEventDispatcherOwner

public object LocalNavigationEventDispatcherOwner {

    /**
     * Defaults to null so that reads of current fall through to the view-tree lookup.
     */
    @PublishedApi
    internal val b = compositionLocalOf<NavigationEventDispatcherOwner?> { null }

    // Falls back to the owner attached to the current view tree when none is provided
    public val current: NavigationEventDispatcherOwner?
        @Composable
        get() = b.current ?: findViewTreeNavigationEventDispatcherOwner()
}
