/*
 * Holds a connect id provider and a subscription repository as two public read-only properties.
 */
package app.welsaren

import app.services.contracts.SubscriptionRepository
import nfc.ugapdomain.usecases.ConnectIdProvider

internal class CheckNlActiveContractDependencies(
    val connectIdProvider: ConnectIdProvider,
    val repository: SubscriptionRepository
)
