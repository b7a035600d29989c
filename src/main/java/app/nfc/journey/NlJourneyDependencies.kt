/*
 * Bundles an id provider, a connect repository and a subscription repository, which match the
 * constructor parameters of both journey use cases.
 */
package app.nfc.journey

import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import nfc.ugapdomain.usecases.ConnectIdProvider

class NlJourneyDependencies(
    val connectIdProvider: ConnectIdProvider,
    val repository: ConnectRepository,
    val welsaRenRepository: SubscriptionRepository,
)
