/*
 * Models the alerts section as either a list of subscription alerts or nothing to show.
 */
package app.myspace.altetro

import alerts.AlertItem
import kotlinx.collections.immutable.ImmutableList

sealed interface AlertState {
    data class Data(
        val alerts: ImmutableList<AlertItem.SubscriptionAlert>,
    ) : AlertState

    object Empty : AlertState
}
