package app.welsaren

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetNlContractsUseCase(
    private val repository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    suspend operator fun invoke(forcedToUpdate: Boolean): Result<List<WelsaRen>> =
        withContext(dispatcherProvider.io) {
            // Any Throwable from fetching the id or from the repository call is returned as
            // Result.Error instead of being thrown.
            runCatching {
                val id = connectIdProvider.fetchId()!!
                // forcedToUpdate picks fresh(id) over get(id).
                if (forcedToUpdate)
                    repository.getSubscriptionPlans().fresh(id) else
                    repository.getSubscriptionPlans().get(id)
            }.getOrElse {
                Result.Error(it)
            }
        }
}
