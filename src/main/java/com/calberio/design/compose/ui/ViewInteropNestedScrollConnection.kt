/*
 * Acts as a nested scrolling child of the given view. Each scroll callback starts a nested scroll
 * on the axes that moved. It then dispatches the negated, rounded deltas to the view's parents and
 * turns what they consumed back into a Compose offset. Fling callbacks dispatch the negated
 * velocity, then stop the nested scroll types still active. A single consumedBuffer is shared by
 * both scroll callbacks.
 */
package com.calberio.design.compose.ui

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * View interop for nested scroll between Android view and Compose.
 */
internal class ViewInteropNestedScrollConnection(
    private val view: View
) : NestedScrollConnection {

    /**
     * Reused [x, y] buffer; NONE laziness means no locking, so it relies on calls coming from one
     * thread.
     */
    private val consumedBuffer: IntArray by lazy(LazyThreadSafetyMode.NONE) { IntArray(2) }

    private val scrollHelper: NestedScrollingChildHelper by lazy(LazyThreadSafetyMode.NONE) {
        NestedScrollingChildHelper(view).apply { isNestedScrollingEnabled = true }
    }

    /**
     * Enables nested scrolling on the view itself as well as in the helper.
     */
    init {
        ViewCompat.setNestedScrollingEnabled(view, true)
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (scrollHelper.startNestedScroll(available.toAxisFlags(), source.toViewType())) {
            // Cleared so amounts from the previous dispatch don't carry into this one.
            consumedBuffer.fill(0)
            // Signs are flipped because Compose and View scroll deltas point in opposite
            // directions.
            scrollHelper.dispatchNestedPreScroll(
                -available.x.roundUp(),
                -available.y.roundUp(),
                consumedBuffer,
                null,
                source.toViewType(),
            )
            // Example: available.y = -10.3 rounds to -11 and is sent as 11; if the parent consumes
            // 11, the buffer holds 11, which is negated to -11 and capped at -10.3.
            consumedBuffer.negateOffset(available)
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Same steps as onPreScroll, but the parents get both the consumed and the leftover delta.
        return if (scrollHelper.startNestedScroll(available.toAxisFlags(), source.toViewType())) {
            consumedBuffer.fill(0)
            scrollHelper.dispatchNestedScroll(
                -consumed.x.roundUp(),
                -consumed.y.roundUp(),
                -available.x.roundUp(),
                -available.y.roundUp(),
                null,
                source.toViewType(),
                consumedBuffer,
            )
            consumedBuffer.negateOffset(available)
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // If the parents take no pre-fling, the fling is sent to them marked as already consumed
        // by the child.
        val isFlingDispatched = scrollHelper.dispatchNestedPreFling(available.x * -1f, available.y * -1f) ||
            scrollHelper.dispatchNestedFling(
                available.x * -1f,
                available.y * -1f,
                true
            )
        // The nested scroll always ends once the fling has been handed to the view.
        if (scrollHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
            scrollHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
        if (scrollHelper.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scrollHelper.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
        // Either dispatch succeeding reports the whole velocity as consumed; otherwise none is.
        return if (isFlingDispatched) available else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val isFlingDispatched = scrollHelper.dispatchNestedFling(
            available.x * -1f,
            available.y * -1f,
            true
        )
        // Only the non-touch scroll is stopped here; the touch scroll is stopped in onPreFling.
        if (scrollHelper.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scrollHelper.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
        return if (isFlingDispatched) available else Velocity.Zero
    }
}
