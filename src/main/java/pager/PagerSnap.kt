package pager

import k5.e_2
import kotlin.math.abs
import l1.c1_2
import r1.h0_2

/**
 * Speeds below the density-scaled minFlingVelocity keep the current page; otherwise the sign of
 * the velocity picks the direction.
 */
fun calculateSnapDirection(density: e_2, velocity: Float): SnapDirection {
    val velocityThrottle = density.T1(minFlingVelocity)
    return when {
        abs(velocity) < velocityThrottle -> SnapDirection.Current
        velocity > 0 -> SnapDirection.Forward
        else -> SnapDirection.Backward
    }
}

/**
 * This takes the low 32 bits for Vertical and the high 32 bits otherwise.
 */
val h0_2.singleAxisViewportSize: Int
    get() = if (this.d() == c1_2.Vertical) {
        a() and 0xFFFFFFFF
    } else {
        a() shr 32
    }.toInt()
