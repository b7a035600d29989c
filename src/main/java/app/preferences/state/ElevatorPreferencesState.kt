/*
 * Immutable preference state with email and changed flags; the AlertStopPointLine list defaults to
 * null.
 */
package app.preferences.state

import app.alert.AlertStopPointLine

data class ElevatorPreferencesState(
    val isEmailActive: Boolean = false,
    val hasUserPreferencesChanged: Boolean = false,
    val alertStopPointLineList: List<AlertStopPointLine>? = null,
)
