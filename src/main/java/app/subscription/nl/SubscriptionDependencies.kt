/*
 * Groups the connect-id provider, the subscription and NFC support repositories and the dispatcher
 * provider in one holder object.
 */
package app.dortazo.nl

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.NfcSupportRepository
import app.services.contracts.SubscriptionRepository
import nfc.ugapdomain.usecases.ConnectIdProvider

class SubscriptionDependencies(
    val connectIdProvider: ConnectIdProvider,
    val repository: SubscriptionRepository,
    val ugapRepository: NfcSupportRepository,
    val dispatcherProvider: CoroutinesDispatcherProvider
)
