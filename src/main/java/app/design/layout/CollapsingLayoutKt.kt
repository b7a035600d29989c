/*
 * Places a header above a body and lets nested scrolling slide both upward until the header is
 * hidden, then back down. Three pieces of state are shared: collapseOffset is the measured header
 * height, containerHeight is the measured box height, and scrollOffset stays between
 * -collapseOffset and 0. The scroll connection takes upward deltas before the child scrolls and
 * downward leftovers after it, both through settleScroll. The bring-into-view responders translate
 * child rectangles by the same offsets and move scrollOffset so that requested content becomes
 * visible.
 */
package app.design.layout

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CollapsingLayout(
    collapsingTop: @Composable BoxScope.() -> Unit,
    bodyContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    onOffsetChanged: (Float, Float) -> Unit = { _, _ -> }
) {
    // Header height in pixels, so the header can be pushed up by at most this much.
    var collapseOffset by remember { mutableFloatStateOf(0f) }
    var containerHeight by remember { mutableIntStateOf(0) }
    // 0 means fully expanded and -collapseOffset means fully collapsed; both offset lambdas read
    // it at placement.
    var scrollOffset by remember { mutableFloatStateOf(0f) }

    // Moves the scroll offset by the delta, kept between fully collapsed and
    // fully expanded, and returns the part of the delta that was consumed.
    fun settleScroll(preScrollDelta: Float): Offset {
        val prevScrollOffset = scrollOffset
        // With a 200px header at 0, a delta of -50 gives -50, and a further -180 is clamped to
        // -200, so only -150 is consumed and the child gets the rest.
        val newScrollOffset = (prevScrollOffset + preScrollDelta).coerceIn(
            -collapseOffset, 0f
        )
        scrollOffset = newScrollOffset
        return Offset(0F, newScrollOffset - prevScrollOffset)
    }

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                return super.onPostFling(consumed, available)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                return super.onPreFling(available)
            }

            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Only touch drags and flings collapse the header; other sources go straight to
                // the child.
                if (source != NestedScrollSource.Drag && source != NestedScrollSource.Fling) {
                    return Offset.Zero
                }
                // Downward movement goes to the child first, so the header only expands in
                // onPostScroll.
                if (available.y >= 0f) {
                    return Offset.Zero
                }
                // Exact float equality holds because settleScroll clamps to exactly
                // -collapseOffset.
                if (scrollOffset == -collapseOffset) {
                    return Offset.Zero
                }
                return settleScroll(available.y)
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Expands only with downward delta the child left over, which happens once the
                // child is at its top; unlike onPreScroll, the source is not checked.
                if (available.y <= 0f) {
                    return Offset.Zero
                }
                if (scrollOffset == 0f) {
                    return Offset.Zero
                }
                return settleScroll(available.y)
            }
        }
    }

    val topResponder = remember {
        object : BringIntoViewResponder {
            override fun calculateRectForParent(localRect: Rect): Rect {
                return localRect.translate(0f, scrollOffset)
            }

            override suspend fun bringChildIntoView(localRect: () -> Rect?) {
                // Any request from the header fully expands it, whatever rectangle is asked for.
                if (scrollOffset != 0f) {
                    scrollOffset = 0f
                }
            }
        }
    }

    val bodyResponder = remember {
        object : BringIntoViewResponder {
            override fun calculateRectForParent(localRect: Rect): Rect {
                return localRect.translate(
                    0f,
                    collapseOffset + scrollOffset
                )
            }

            override suspend fun bringChildIntoView(localRect: () -> Rect?) {
                val containerItemRect = localRect() ?: return

                // The item's bottom in box coordinates is its local bottom plus the body's offset;
                // with a 1000px box, a 200px header, scroll 0 and a bottom of 900, that is 1100,
                // so it is out of bounds.
                val containerItemPushedOutOfBounds =
                    containerItemRect.bottom + collapseOffset + scrollOffset > containerHeight

                if (containerItemPushedOutOfBounds) {
                    // For the example this is 1000 - 900 - 200 = -100, which puts the item's
                    // bottom on the box's edge.
                    val target = containerHeight -
                            containerItemRect.bottom -
                            collapseOffset

                    // Only collapses further, never expands; a bottom of 1200 gives -400, clamped
                    // to -200.
                    if (target < scrollOffset) {
                        scrollOffset = target.coerceAtLeast(-collapseOffset)
                    }
                }
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                containerHeight = it.height
            }
            .nestedScroll(nestedScrollConnection)
    ) {
        val topOffset = Modifier
            .onSizeChanged {
                collapseOffset = it.height.toFloat()
            }
            .offset {
                // Runs on every placement pass of the header, not only when a value changes.
                onOffsetChanged(
                    collapseOffset,
                    scrollOffset
                )
                IntOffset(0, scrollOffset.roundToInt())
            }
            .bringIntoViewResponder(topResponder)

        Box(modifier = topOffset) {
            collapsingTop()
        }

        val bodyOffset = Modifier
            .offset {
                // The body sits right below the visible part of the header, for example 200 +
                // (-50) = 150.
                IntOffset(0, (collapseOffset + scrollOffset).roundToInt())
            }
            .bringIntoViewResponder(bodyResponder)

        Box(modifier = bodyOffset) {
            bodyContent()
        }
    }
}
