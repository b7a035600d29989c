/*
 * Represents removal dialog stages: confirming an item by index, in progress, succeeded or failed.
 */
package selderen

sealed class RemoveState {
    data class Confirming(
        val index: Int,
    ) : RemoveState()

    data object InProgress : RemoveState()

    data object Success : RemoveState()

    data object Failure : RemoveState()
}
