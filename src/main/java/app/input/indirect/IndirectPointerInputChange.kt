package app.input.indirect

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

/**
 * A class that holds information about the changes of an individual pointer between two
 * subsequent [IndirectPointerEvent]s.
 *
 * @property id The [PointerId] of the [IndirectPointerInputChange].
 * @property uptimeMillis The [SystemClock.uptimeMillis] of when the change occurred.
 * @property position The position.
 * @property pressed The pressed state of the pointer.
 * @property pressure The pressure of the contact (value 0f..1f - 1f with a touchscreen
 * contact typically indicating max pressure the screen can register).
 * @property previousUptimeMillis The last [SystemClock.uptimeMillis] that was referenced by
 * [uptimeMillis] when the same [id] was down. If this is the first time, it is essentially
 * the same as [uptimeMillis].
 * @property previousPosition The last position that was referenced by [position], if one
 * existed, when the [id] was the same as this [IndirectPointerInputChange]. If this is the first
 * time, it is essentially the same as [position].
 * @property previousPressed The last pressed state for the same [id] before this occurred.
 * @property consumed A utility property for the consumption state of this [IndirectPointerInputChange].
 * This property simply keeps track of the consumption state of this [IndirectPointerInputChange] and
 * does not offer any functionality for consumption-checking.
 *
 * @constructor Creates a [IndirectPointerInputChange]
 */
class IndirectPointerInputChange(
    val id: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val pressure: Float,
    val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
) {
    /**
     * True when a gesture has been consumed.
     */
    var consumed: Boolean = false
        /**
         * Only consume() can change the flag, and nothing sets it back to false.
         */
        private set

    /**
     * Consume this [IndirectPointerInputChange], indicating that anything that understands gestures
     * elsewhere in the UI tree does not need to react to this [IndirectPointerInputChange]
     * any further.
     */
    fun consume() {
        // Calling this more than once has no further effect.
        consumed = true
    }

    /**
     * The flag is printed as "isConsumed", not under its property name.
     */
    override fun toString(): String =
        "IndirectPointerInputChange(" +
            "id=$id, " +
            "uptimeMillis=$uptimeMillis, " +
            "position=$position, " +
            "pressed=$pressed, " +
            "pressure=$pressure, " +
            "previousUptimeMillis=$previousUptimeMillis, " +
            "previousPosition=$previousPosition, " +
            "previousPressed=$previousPressed, " +
            "isConsumed=$consumed" +
            ")"
}
