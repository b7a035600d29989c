/*
 * Classifies a fling velocity into a snap direction and gives a lazy list's viewport size along
 * its scroll axis.
 */
package pager

import androidx.compose.ui.unit.Density
import kotlin.math.abs
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListLayoutInfo

fun calculateSnapDirection(density: Density, velocity: Float): SnapDirection {
    // Example: with a threshold of 400, velocities from -399 to 399 give Current, 400 gives
    // Forward and -400 gives Backward.
    val velocityThrottle = density.T1(minFlingVelocity)
    return when {
        abs(velocity) < velocityThrottle -> SnapDirection.Current
        velocity > 0 -> SnapDirection.Forward
        else -> SnapDirection.Backward
    }
}

val LazyListLayoutInfo.singleAxisViewportSize: Int
    get() = if (this.orientation == Orientation.Vertical) {
        viewportSize.height
    } else {
        viewportSize.width
    }.toInt()
