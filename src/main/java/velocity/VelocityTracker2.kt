/*
 * Contract for feeding timed positions or input changes into a tracker and reading a velocity;
 * resetTracking discards collected samples.
 */
package velocity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Velocity

interface VelocityTracker2 {

    fun addPosition(timeMillis: Long, position: Offset)

    fun addMovement(event: PointerInputChange, offset: Offset)

    fun calculateVelocity(maximumVelocity: Velocity): Velocity
    fun resetTracking()
}
