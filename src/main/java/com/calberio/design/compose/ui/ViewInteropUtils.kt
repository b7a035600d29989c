/*
 * Converts values between Compose and View nested scrolling: axis flags from an offset, rounding
 * away from zero, View consumption back to Compose offsets, and source to touch type. A composable
 * remembers one connection per view.
 */
package com.calberio.design.compose.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

internal fun Offset.toAxisFlags(): Int {
    var flags = 0
    // An axis counts only when its delta is at least half a pixel; Offset(0.3f, -2f) gives the
    // vertical flag only.
    if (abs(x) >= AXIS_SCROLL_THRESHOLD) {
        flags = flags or ViewCompat.SCROLL_AXIS_HORIZONTAL
    }
    if (abs(y) >= AXIS_SCROLL_THRESHOLD) {
        flags = flags or ViewCompat.SCROLL_AXIS_VERTICAL
    }
    return flags
}

private const val AXIS_SCROLL_THRESHOLD = 0.5f

// Turns the amounts consumed by the view back into a Compose offset, never exceeding the original offset.
internal fun IntArray.negateOffset(originalOffset: Offset): Offset {
    // Holds exactly the x and y amounts, as filled by the nested scroll helper.
    require(size == 2)
    return Offset(
        x = if (originalOffset.x >= 0) (this[0] * -1f).coerceAtMost(originalOffset.x)
        else (this[0] * -1f).coerceAtLeast(originalOffset.x),
        y = if (originalOffset.y >= 0) (this[1] * -1f).coerceAtMost(originalOffset.y)
        else (this[1] * -1f).coerceAtLeast(originalOffset.y),
    )
}

// Maps a Compose scroll source to the nested scroll type of the View system.
internal fun NestedScrollSource.toViewType(): Int =
    if (this != NestedScrollSource.Drag) ViewCompat.TYPE_NON_TOUCH else ViewCompat.TYPE_TOUCH

/**
 * Rounds away from zero, so any fraction dispatches a whole pixel: 0.2 gives 1 and -0.2 gives -1.
 */
internal fun Float.roundUp(): Int {
    return if (this >= 0) ceil(this).toInt() else floor(this).toInt()
}

@Composable
fun rememberViewInteropNestedScrollConnection(view: View = LocalView.current): NestedScrollConnection =
    remember(view) {
        ViewInteropNestedScrollConnection(view)
    }
