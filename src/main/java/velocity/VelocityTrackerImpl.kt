package velocity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.util.fastForEach

/**
 * The x and y axes are tracked independently by two single-axis trackers that share one strategy.
 */
class VelocityTrackerImpl : VelocityTracker2 {

    // Lastly sampled timestamp
    private var lastEventTime = 0L

    // The strategy to be used for tracking changes in the x and y dimensions
    private val strategy = SingleAxisVelocityTracker.Strategy.Lsq2

    private val xTracker = SingleAxisVelocityTracker(strategy = strategy)

    private val yTracker = SingleAxisVelocityTracker(strategy = strategy)

    // Accumulated pointer position used by the least squares tracking
    private var currentTime: Offset = Offset.Zero

    /**
     * Calculates the velocity according to the tracked changes within maximum velocity.
     *
     * @param maximumVelocity the max velocity to bypass into a given direction.
     * @return the calculated velocity.
     */
    override fun calculateVelocity(maximumVelocity: Velocity): Velocity {
        // Both components must be above zero. Each axis is given only its own component of the
        // limit.
        if (!(maximumVelocity.x > 0f && maximumVelocity.y > 0f)) {
            throw IllegalStateException("maximumVelocity should be a positive value. You specified=$maximumVelocity")
        }

        return Velocity(
            xTracker.calculateVelocity(maximumVelocity.x),
            yTracker.calculateVelocity(maximumVelocity.y)
        )
    }

    override fun addPosition(timeMillis: Long, position: Offset) {
        xTracker.addPosition(timeMillis, position.x)
        yTracker.addPosition(timeMillis, position.y)
    }

    override fun addMovement(event: PointerInputChange, offset: Offset) {
        // The global flag is read on every call, so flipping it mid-gesture switches strategy
        // between samples.
        val useImpulse = isImpulseEnabled()
        if (useImpulse) {
            addMovementImpulse(event, offset)
        } else {
            addMovementLeastSquares(event, offset)
        }
    }

    override fun resetTracking() {
        xTracker.resetTracking()
        yTracker.resetTracking()
        // currentTime is left untouched here; the least-squares path sets it on down before
        // calling this.
        lastEventTime = 0L
    }

    /**
     * Adds velocity movement for the traced events using the full event history for movement
     * since down.
     *
     * @param event the current pointer event.
     */
    private fun addMovementLeastSquares(event: PointerInputChange, offset: Offset) {
        if (event.changedToDownIgnoreConsumed()) {
            currentTime = event.position
            // currentTime is set first because resetTracking does not clear it.
            resetTracking()
        }

        // Iterate through all the historical changes and add their velocities.
        var prev = event.previousPosition
        // Positions are rebuilt by summing deltas since the previous sample. Example: down at
        // (10,10), a historical sample at (12,10) and the current position at (15,10) give tracked
        // x values of 12 and then 15.
        event.historical.fastForEach { change ->
            val delta = change.position - prev
            prev = change.position
            currentTime = currentTime + delta
            // The offset is added per sample and is never accumulated into currentTime.
            addPosition(change.uptimeMillis, currentTime + offset)
        }
        val delta = event.position - prev
        currentTime = currentTime + delta
        addPosition(event.uptimeMillis, currentTime + offset)
    }

    private fun addMovementImpulse(event: PointerInputChange, offset: Offset) {
        // Reset the tracking when the pointer goes down.
        if (event.changedToDownIgnoreConsumed()) {
            resetTracking()
        }
        // An up event adds no position, so the lift point never enters the estimate.
        if (!event.changedToUpIgnoreConsumed()) {
            event.historical.fastForEach { change ->
                addPosition(
                    change.uptimeMillis,
                    change.originalEventPosition + offset
                )
            }
            addPosition(event.uptimeMillis, event.originalEventPosition + offset)
        }
        // Clear the velocity tracker when the pointer goes up after a long period of no motion.
        if (event.changedToUpIgnoreConsumed() && event.uptimeMillis - lastEventTime > 40L) {
            resetTracking()
        }
        // This is updated on every event, including down and up, so the 40 ms gap is measured from
        // the last event of any kind.
        lastEventTime = event.uptimeMillis
    }
}
