/*
 * Owns one tracker built by create() and forwards position, velocity and reset calls to it.
 * addMovement and addMovementWithOffset reach that same tracker through the public tracker field.
 */
package velocity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

class VelocityTrackerHolder {
    /** The wrapped velocity tracker. */
    public val tracker: VelocityTracker2 = create()

    public fun addPosition(timeMillis: Long, position: Offset) {
        tracker.addPosition(timeMillis, position)
    }

    /** Calculate the estimated velocity of this pointer */
    public fun calculateVelocity(maximumVelocity: Velocity): Velocity {
        return tracker.calculateVelocity(maximumVelocity)
    }

    public fun resetTracking() {
        tracker.resetTracking()
    }
}
