package app.input.indirect

import android.view.InputDevice
import android.view.MotionEvent

/**
 * Converts an [Int] android action retrieved from [MotionEvent.getActionMasked] into a
 * [IndirectPointerAction]. Any `Int` that is not recognized will return [IndirectPointerAction.Cancel].
 */
internal fun Int.toIndirectPointerAction(): IndirectPointerAction {
    // ACTION_POINTER_DOWN and ACTION_POINTER_UP collapse into Down and Up, so the result cannot
    // tell the first or last pointer from the others. ACTION_CANCEL, hover, scroll and any unknown
    // value all become Cancel.
    return when (this) {
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN ->
            IndirectPointerAction.Down
        MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP ->
            IndirectPointerAction.Up
        MotionEvent.ACTION_MOVE ->
            IndirectPointerAction.Move
        else ->
            IndirectPointerAction.Cancel
    }
}

internal fun IndirectPointerEvent.toMotionEvent(): MotionEvent {
    // Only events created as IndirectPointerEventImpl convert; any other implementation throws
    // ClassCastException.
    return (this as IndirectPointerEventImpl).motionEvent
}

/**
 * Determines the primary axis of motion for a touch navigation event.
 *
 * The axes reported by the event's [InputDevice] decide the result: a device that reports only
 * one axis moves along that axis, and a device that reports both moves along the axis whose
 * range is at least five times the range of the other one.
 *
 * @param motionEvent The `MotionEvent` to inspect. It must come from
 * `InputDevice.SOURCE_TOUCH_NAVIGATION`.
 * @return [PrimaryDirectionalMotionAxis.Horizontal] or [PrimaryDirectionalMotionAxis.Vertical]
 * if the axis can be determined, or [PrimaryDirectionalMotionAxis.Unknown] otherwise.
 */
fun getPrimaryDirectionalMotionAxis(motionEvent: MotionEvent): PrimaryDirectionalMotionAxis {
    // Events from any other source throw IllegalArgumentException instead of returning Unknown.
    require(motionEvent.isFromSource(InputDevice.SOURCE_TOUCH_NAVIGATION)) {
        "MotionEvent must be a touch navigation source"
    }

    // 1. Get the InputDevice that generated the event.
    val inputDevice = motionEvent.device ?: return PrimaryDirectionalMotionAxis.Unknown

    // 2. Get the motion ranges for the primary movement axes.
    val xRange = inputDevice.getMotionRange(MotionEvent.AXIS_X)
    val yRange = inputDevice.getMotionRange(MotionEvent.AXIS_Y)

    // --- Decision Logic ---

    // Case 1: Device only reports one axis. This is a definitive determination.
    // No need to even check the current motion event.
    if (xRange != null && yRange == null) {
        // A device with only an X range is Horizontal, whatever the event's own movement.
        return PrimaryDirectionalMotionAxis.Horizontal
    }
    if (yRange != null && xRange == null) {
        return PrimaryDirectionalMotionAxis.Vertical
    }

    // Case 2: Device reports both axes. One axis is primary when its range is
    // at least five times the range of the other one.
    if (xRange != null && yRange != null) {
        val xSpan = xRange.range
        val ySpan = yRange.range

        // The zero check avoids dividing by zero; when both spans are 0 neither test passes and
        // the result is Unknown. Example: spans 1000 and 150 give 6.67, so Horizontal; 1000 and
        // 250 give 4.0, so Unknown.
        if (xSpan > ySpan && (ySpan == 0f || xSpan / ySpan >= 5f)) {
            return PrimaryDirectionalMotionAxis.Horizontal
        }
        // Equal spans pass neither test and fall through to Unknown.
        if (ySpan > xSpan && (xSpan == 0f || ySpan / xSpan >= 5f)) {
            return PrimaryDirectionalMotionAxis.Vertical
        }
    }

    // No device, or neither axis dominates.
    return PrimaryDirectionalMotionAxis.Unknown
}
