package app.welsaren

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import contract.nl.WelsaRen
import kotlinx.coroutines.withContext
import nfc.ugapdomain.usecases.ConnectIdProvider
import ul1.a
import ul1.b

class GetNlContractsUseCase(
    private val repository: SubscriptionRepository,
    private val connectIdProvider: ConnectIdProvider,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    suspend operator fun invoke(forcedToUpdate: Boolean): Result<List<WelsaRen>> =
        withContext(dispatcherProvider.io) {
            // Any Throwable from fetching the id or from the repository call is returned as
            // Result.Failure instead of being thrown.
            runCatching {
                val id = connectIdProvider.fetchId()
                // forcedToUpdate picks a(id) over b(id).
                if (forcedToUpdate)
                    repository.getSubscriptionPlans().a(id) else
                    repository.getSubscriptionPlans().b(id)
            }.getOrElse {
                Result.Failure(it)
            }
        }
}
