package providers

import com.calberio.core.utilities.result.Result
import provider.remote.ProviderLoginState
import provider.remote.ProviderRepository

/** Records that the user signed in to [providerId]'s account (the login form was accepted). */
class UpdateProviderLoginUseCase(private val repository: ProviderRepository) {
    suspend operator fun invoke(providerId: String): Result<Unit> {
        repository.setProviderLoginState(ProviderLoginState(providerId))
        return Result.Success(Unit)
    }
}
