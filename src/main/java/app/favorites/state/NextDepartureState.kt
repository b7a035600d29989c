package app.favorites.state

/**
 * The selected line's favourite and alerting status on the next departures screen, with the
 * one-shot error and message the traffic info delegate sets (cleared by its clear()).
 */
data class NextDepartureState(
    val isLoading: Boolean = false,
    val alertingState: AlertingStatus = AlertingStatus.DISABLED,
    val error: Error? = null,
    val errorRes: Int? = null,
    val messageRes: Int? = null,
) {
    enum class AlertingStatus { ENABLED, SNOOZE, DISABLED }

    sealed class Error {
        object AlreadyExisting : Error()
        object Generic : Error()
        data class Message(val message: String) : Error()
    }
}
