/*
 * A composable that finds the navigation event dispatcher owner attached to the view tree of the
 * current Compose view, or null if there is none.
 */
package androidx.navigationevent.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.navigationevent.NavigationEventDispatcherOwner
import androidx.navigationevent.findViewTreeNavigationEventDispatcherOwner

@Composable
public fun findViewTreeNavigationEventDispatcherOwner(
): NavigationEventDispatcherOwner? = LocalView.current.findViewTreeNavigationEventDispatcherOwner()
