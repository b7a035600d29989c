/*
 * Builds a pager fling behavior and the snapping math behind it. computeFlingOffset takes the
 * nearest snap offset on each side from findSnapBounds and lets the supplied calculator choose,
 * while snapDecayOffset turns a decay distance into a whole-page distance through the
 * PagerSnapDistance estimator. computeFlingSnapOffset picks a lower or upper bound from the snap
 * direction and a page fraction, sharing isForwardFling with findSnapBounds; all paths read the
 * live PagerState.
 */
package pager

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.abs
import kotlin.math.sign
import androidx.compose.foundation.gestures.Orientation
import ui.pager.a
import androidx.compose.foundation.pager.PagerLayoutInfo
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState

fun createFlingBehavior(
    pagerState: PagerState,
    flingPageEstimator: PagerSnapDistance,
    snapPositionCalculator: (velocity: Float, leftBoundOffset: Float, rightBoundOffset: Float) -> Float
): PagerFlingBehavior {
    return object : PagerFlingBehavior {

        /**
         * Example: visible pages giving snap offsets -120 and 80 make the calculator receive
         * (velocity, -120, 80); a return of 50 would throw IllegalStateException.
         */
        override fun computeFlingOffset(velocity: Float): Float {
            val (leftSnapOffset, rightSnapOffset) = findSnapBounds(
                snapPosition = pagerState.layoutInfo.snapPosition,
                velocity = velocity
            )

            val finalSnappingPoint =
                snapPositionCalculator(velocity, leftSnapOffset, rightSnapOffset)
            // The calculator may only return leftSnapOffset, rightSnapOffset or 0; any other value
            // is passed to error() together with the allowed values.
            if (!(finalSnappingPoint == leftSnapOffset ||
                        finalSnappingPoint == rightSnapOffset ||
                        finalSnappingPoint == 0f)
            ) {
                error("Final Snapping Offset Should Be one of $leftSnapOffset, $rightSnapOffset or 0.0")
            }

            // With no visible page offsets and no blocked edge, both bounds stay at positive
            // infinity, so an infinite pick becomes 0 here.
            return if (finalSnappingPoint.isFiniteOffset()) finalSnappingPoint else 0f
        }

        override fun snapDecayOffset(velocity: Float, decayOffset: Float): Float {
            val pageSizeWithSpacing = pagerState.pageSize + pagerState.pageSpacing
            // A zero stride would make the division below infinite or NaN, so 0 is returned first.
            if (pageSizeWithSpacing == 0) return 0.0F
            val pageBeforeOffset = when {
                velocity < 0 -> pagerState.firstVisiblePage + 1
                else -> pagerState.firstVisiblePage
            }

            // Example: page size 300 and spacing 20 give a stride of 320; with first visible page
            // 2, positive velocity and decayOffset 1000, 1000/320 truncates to 3, so currentPage
            // is 5; an end page of 5 lies 3 strides (960) away, and one stride less gives 640.
            val currentPage = ((decayOffset / pageSizeWithSpacing).toInt() + pageBeforeOffset)
                .coerceIn(0, pagerState.pageCount)
            val endPage = flingPageEstimator.calculateTargetPage(pageBeforeOffset, currentPage, velocity, pagerState.pageSize, pagerState.pageSpacing)

            // apply offset up to the bounds
            val targetPage = endPage.coerceIn(0, pagerState.pageCount)

            // offset of end page to the left corner of viewport
            val offsetBetweenEndPages = abs((targetPage - pageBeforeOffset) * pageSizeWithSpacing)

            // offset from the current page start to the left viewport corner
            val standardFlingDecayOffset = (offsetBetweenEndPages - pageSizeWithSpacing)
                .coerceAtLeast(0)
            return if (standardFlingDecayOffset != 0) standardFlingDecayOffset * sign(velocity)
            else standardFlingDecayOffset.toFloat()
        }

        private fun Float.isFiniteOffset(): Boolean =
            this != Float.POSITIVE_INFINITY && this != Float.NEGATIVE_INFINITY

        private fun getLayoutInfo(): PagerLayoutInfo = pagerState.layoutInfo

        /**
         * Calculates the left and right snap offsets for the given [velocity].
         *
         * @return the left and right snap offsets.
         */
        private fun findSnapBounds(
            snapPosition: SnapPosition,
            velocity: Float,
        ): Pair<Float, Float> {
            // Starting at the infinities lets any offset replace them; the loop keeps the largest
            // offset at or below 0 as left and the smallest at or above 0 as right, so an offset
            // of exactly 0 sets both.
            var leftBoundOffset = Float.NEGATIVE_INFINITY
            var rightBoundOffset = Float.POSITIVE_INFINITY
            getLayoutInfo().visiblePagesInfo.forEach { item ->
                calculateSnapStepOffset(
                    a(getLayoutInfo()),
                    getLayoutInfo().beforeContentPadding,
                    getLayoutInfo().afterContentPadding,
                    getLayoutInfo().pageSize,
                    item.offset,
                    item.index,
                    snapPosition,
                    pagerState.pageCount,
                ).let { offset ->
                    if (offset <= 0f && offset > leftBoundOffset) leftBoundOffset = offset
                    if (offset >= 0f && offset < rightBoundOffset) rightBoundOffset = offset
                }
            }

            // A missing side copies the other: offsets 40 and 90 alone give right 40, then left
            // 40.
            if (leftBoundOffset == Float.NEGATIVE_INFINITY) leftBoundOffset = rightBoundOffset
            if (rightBoundOffset == Float.POSITIVE_INFINITY) rightBoundOffset = leftBoundOffset

            if (!pagerState.canScrollForward) {
                if (pagerState.isForwardFling(velocity)) {
                    leftBoundOffset = 0f
                    rightBoundOffset = 0f
                } else {
                    rightBoundOffset = 0f
                }
            }
            // This runs after the forward-end block, so a pager that can scroll neither way ends
            // with both bounds at 0 whatever the velocity.
            if (!pagerState.canScrollBackward) {
                leftBoundOffset = 0f
                if (!pagerState.isForwardFling(velocity)) {
                    rightBoundOffset = 0f
                }
            }
            return leftBoundOffset to rightBoundOffset
        }
    }
}

/**
 * True when the tested value is positive and layoutInfo.reverseLayout is set, or when it is not
 * positive and reverseLayout is clear, so toggling reverseLayout always inverts the answer.
 */
fun PagerState.isForwardFling(velocity: Float): Boolean {
    val isLtr = layoutInfo.reverseLayout
    val isForward = (if (V()) -velocity else getPageSizePx()) > 0f
    return (isForward && isLtr) || (!isForward && !isLtr)
}

fun computeFlingSnapOffset(
    pagerState: PagerState,
    layoutDirection: LayoutDirection,
    snapPositionalThreshold: Float,
    flingVelocity: Float,
    lowerBoundOffset: Float,
    upperBoundOffset: Float,
): Float {
    val isForwardFling = pagerState.isForwardFling(flingVelocity)
    val rtlForwardFling = if (
        pagerState.layoutInfo.orientation == Orientation.Vertical ||
        layoutDirection == LayoutDirection.Ltr
    ) {
        isForwardFling
    } else {
        !isForwardFling
    }

    val pageSize = pagerState.layoutInfo.pageSize
    val spacingOffsetFraction = if (pageSize == 0) 0f else {
        pagerState.getPageSizePx() / pageSize
    }
    // Example: getPageSizePx() 450 over page size 300 gives 1.5 and a difference of 0.5; toInt
    // truncates toward zero, so -1.5 gives -0.5, hence the abs below.
    val spacingOffsetFractionDiff = spacingOffsetFraction - spacingOffsetFraction.toInt()

    // Only velocities that calculateSnapDirection classes as Current consult the page fraction;
    // faster positive ones take upper and faster negative ones lower.
    val modifiedLowerBoundOffset = when (
        calculateSnapDirection(
            pagerState.density,
            flingVelocity
        )) {
        SnapDirection.Current -> {
            // A fractional part beyond snapPositionalThreshold follows rtlForwardFling: upper when
            // it is true, lower otherwise.
            if (abs(spacingOffsetFractionDiff) > snapPositionalThreshold) {
                if (rtlForwardFling) upperBoundOffset else lowerBoundOffset
            } else {
                // Otherwise a fraction whose absolute value reaches that of
                // positionThresholdFraction reverses that choice, and below it the bound nearer 0
                // wins, with ties going to upper.
                if (abs(spacingOffsetFraction) >= abs(pagerState.positionThresholdFraction)) {
                    if (rtlForwardFling) lowerBoundOffset else upperBoundOffset
                } else {
                    if (abs(lowerBoundOffset) < abs(upperBoundOffset)) {
                        lowerBoundOffset
                    } else upperBoundOffset
                }
            }
        }

        SnapDirection.Forward -> upperBoundOffset
        SnapDirection.Backward -> lowerBoundOffset
        else -> 0f
    }
    return modifiedLowerBoundOffset
}

/**
 * Takes the x or y component of upDownDifference along the orientation; computeFlingSnapOffset
 * divides it by layoutInfo.pageSize.
 */
fun PagerState.getPageSizePx(): Float {
    val pageSize =
        if (layoutInfo.orientation == Orientation.Horizontal) {
            upDownDifference.x
        } else {
            upDownDifference.y
        }
    return pageSize
}
