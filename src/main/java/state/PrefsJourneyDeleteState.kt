/*
 * Holds a loading flag plus isOk, which stays null until an outcome is set.
 */
package state

data class PrefsJourneyDeleteState(
    val isLoading: Boolean = false,
    val isOk: Boolean? = null
)
