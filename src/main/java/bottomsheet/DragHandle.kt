package bottomsheet

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A sheet that its drag handle moves. */
interface DragHandleState {
    /** Moves the sheet by a drag of [deltaPx] pixels (positive is down). */
    fun dragBy(deltaPx: Float)

    /** Brings the sheet to rest once the drag ends. */
    suspend fun settle()
}

/** The handle the sheet is dragged by. */
@Composable
fun DragHandleState.DragHandle(modifier: Modifier = Modifier) {
    Box(
        modifier.draggable(
            rememberDraggableState { dragBy(it) },
            Orientation.Vertical,
            onDragStopped = { settle() },
        )
    )
}
