package proservice

import app.vehicle.ProService
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import provider.remote.ProviderRepository

/** One pro service (provider) by its id, as the providers' repository fetches it. */
class GetProServiceUseCase(private val repository: ProviderRepository) {
    operator fun invoke(providerId: String): Flow<Result<ProService>> = flow { emit(repository.getProvider(providerId)) }
}
