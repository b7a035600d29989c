package app.action.model

/**
 * What an action's place offers, carried with the action for tagging: the transport [mode], whether
 * it is [available] and the operator running it.
 */
data class Availability(
    val mode: String? = null,
    val available: Boolean = false,
    val operatorId: String? = null,
)
