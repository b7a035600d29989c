/*
 * Home alert states: loading, failure, or a loaded list of termination alerts.
 */
package nl.meldario

import app.alerts.model.AlertItem

sealed interface HomeAlertsState {
    data class Data(val alerts: List<AlertItem.TerminationAlert>) : HomeAlertsState
    data object Loading : HomeAlertsState
    data object Error : HomeAlertsState
}
