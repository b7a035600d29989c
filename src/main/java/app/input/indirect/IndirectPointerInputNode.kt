package app.input.indirect

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.node.DelegatableNode

/**
 * Handles a received [IndirectPointerEvent]
 */
interface IndirectPointerInputNode : DelegatableNode {

    /**
     * Dispatches a [IndirectPointerEvent] to the [IndirectPointerInputNode].
     *
     * @param event [IndirectPointerEvent] to be dispatched.
     * @param pass [PointerEventPass] of this dispatch.
     */
    fun processPointerEvent(event: IndirectPointerEvent, pass: PointerEventPass)

    /**
     * Requests that the [IndirectPointerInputNode] handle cancelling the pointer input associated
     * with this node.
     *
     * Based on the implementation, this may mean that the input (currently taking place) will be
     * ignored until all [IndirectPointerInputChange]s have been released. The overall goal here is to
     * effectively end the normal dispatch of the pointer input associated with this node. The node
     * will still be listening for future events it may utilize.
     */
    fun cancelPointerInput()
}
