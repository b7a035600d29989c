/*
 * Models an action area's states: loading, an error with a message resource id, or data with
 * favourite and dialog flags.
 */
package app.trip.state

sealed class ActionState {
    data object Loading : ActionState()
    data class Error(val messageRes: Int) : ActionState()
    data class Data(
        val uuid: String,
        val isFavorite: Boolean,
        val showCalendarDialog: Boolean,
        val isTCOnly: Boolean
    ) : ActionState()
}
