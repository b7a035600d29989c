/*
 * Holds welcome and alert flags, and updateResult stays null until a result is set.
 */
package state

data class InfosState(
    val isWelcomeMessageClosed: Boolean = false,
    val updateResult: Boolean? = null,
    val showAlertValueUpdate: Boolean = false,
)
