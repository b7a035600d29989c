package androidx.navigationevent.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import c9.d_2
import c9.r_2

/**
 * This is looked up from the composition's current view and is null when none is found.
 */
@Composable
public fun findViewTreeNavigationEventDispatcherOwner(
): d_2? = r_2.a(LocalView.current)
