package nl.dorratia

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.StoreReadResponse as Resource
import org.mobilenativefoundation.store.store5.StoreReadRequest as ResourceRequest

/**
 * UseCase is used to clean the NL data.
 * It calls the repositories sequentially; failures of the contract requests are ignored.
 */
internal class ClearNlDataUseCase(
    private val mobilityAccountRepository: ConnectRepository,
    private val welsaRenRepository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider,
    private val dispatcher: CoroutinesDispatcherProvider,
) {
    suspend operator fun invoke() {
        withContext(dispatcher.io) {
            // An exception here is not caught, so it aborts before any contract request.
            mobilityAccountRepository.syncData()
            // Without an id, both contract requests are skipped.
            val id = connectIdProvider.fetchId() ?: return@withContext
            // Only the first response that is neither loading nor an error is taken
            welsaRenRepository.observeSubscriptionStatus().runCatching {
                // Waits for such a response or the stream's end; exceptions are caught and the
                // data is discarded.
                stream(ResourceRequest.fresh(id))
                    .filter { item -> item !is Resource.Loading && item !is Resource.Error }
                    .firstOrNull()
                    ?.dataOrNull()
            }
            // Starts only after the status request finishes, whatever its outcome.
            welsaRenRepository.getSubscriptionPlans().runCatching {
                stream(ResourceRequest.fresh(id))
                    .filter { item -> item !is Resource.Loading && item !is Resource.Error }
                    .firstOrNull()
                    ?.dataOrNull()
            }
        }
    }
}
