package app.myspace.altetro

import alerts.AlertItem
import ki1.c_2

/**
 * Sealed, so a when over AlertState must handle both Data and Empty.
 */
sealed interface AlertState {
    data class Data(
        val alerts: c_2<AlertItem.SubscriptionAlert>,
    ) : AlertState

    object Empty : AlertState
}
