/*
 * Detects secondary-button presses in a Compose pointer-input block. awaitFirstRightClickDown
 * loops over pointer events until one has the secondary button held and every change newly down.
 * onRightClickDown repeats that for each gesture, consuming the down, reporting its position and
 * then consuming the matching up.
 */
package app.ticketing.gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.isSecondaryPressed

// Waits for an event with the secondary button pressed in which every change went down.
suspend fun AwaitPointerEventScope.awaitFirstRightClickDown(): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent()
        if (event.buttons.isSecondaryPressed && event.changes.all { it.changedToDownIgnoreConsumed() }) {
            // When several pointers go down in the same event, only the first change's position is
            // reported.
            return event.changes[0]
        }
    }
}

suspend fun PointerInputScope.onRightClickDown(
    onClick: (Offset) -> Unit
) {
    awaitEachGesture {
        val down = awaitFirstRightClickDown()
        down.consume()
        onClick(down.position)
        waitForUpOrCancellation()?.consume()
    }
}
