/*
 * Immutable state for elevator alert preferences: an email toggle, a change flag, and a stop-point
 * line list that defaults to null.
 */
package com.app.idfm.feature.prilarel.ui.state

import com.app.idfm.feature.prilarel.model.AlertStopPointLine

internal data class ElevatorPreferencesState(
    val isEmailActive: Boolean = false,
    val hasUserPreferencesChanged: Boolean = false,
    val alertStopPointLineList: List<AlertStopPointLine>? = null,
)
