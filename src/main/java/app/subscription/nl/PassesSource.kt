/*
 * Declares a suspending source of subscription alerts for passes.
 */
package app.dortazo.nl

import app.alerts.model.AlertItem

interface PassesSource {
    suspend fun fetchPasses(): List<AlertItem.SubscriptionAlert>
}
