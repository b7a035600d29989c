/*
 * Wraps the repository's card category request in a single suspend call that returns an app Result
 * of mobility account support entries.
 */
package nl.melberio

import app.mobility.support.MobilityAccountSupport
import app.services.contracts.ConnectRepository
import app.util.fetch
import com.calberio.core.utilities.result.Result as AppResult

internal class SubscriptionLoader(private val subscriptionRepository: ConnectRepository) {

    suspend fun fetchSubscriptions(): AppResult<List<MobilityAccountSupport>> =
        subscriptionRepository.getCardCategories().fetch()
}
