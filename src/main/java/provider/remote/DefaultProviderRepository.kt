/*
 * Implements the provider repository over a remote data source, exposing two Store5 stores for
 * provider lists and suspend calls for one provider and for token and authorization requests. Each
 * store's fetcher calls the remote source, passes an error result through unchanged and maps a
 * success payload to ServicesModel. The single calls either map the payload to ProService or
 * reduce it to Unit.
 */
package provider.remote

import app.booking.response.toProviderModel
import app.booking.response.toServicesModel
import app.vehicle.ProService
import app.vehicle.ServicesModel
import com.calberio.core.utilities.result.Result
import timber.log.Timber
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultProviderRepository(
    private val remote: ProviderRemoteDataSource,
) : ProviderRepository {

    // Mapping errors are logged and returned as a failure instead of being thrown.
    override val providers: Store<Boolean, Result<ServicesModel>> = StoreBuilder.from(
        Fetcher.of<Boolean, Result<ServicesModel>> { forceRefresh ->
            val result = remote.getProviders(forceRefresh)
            if (result is Result.Error) {
                result
            } else {
                try {
                    // The cast holds because the Error case returned above, and Success and Error
                    // are the only Result cases.
                    Result.Success((result as Result.Success).data.toServicesModel())
                } catch (e: Exception) {
                    Timber.e(e)
                    Result.Error(e)
                }
            }
        }
    ).build()

    /**
     * Keyed by Unit, so this store holds a single entry, and no refresh flag reaches the remote
     * call.
     */
    override val providersHighlight: Store<Unit, Result<ServicesModel>> = StoreBuilder.from(
        Fetcher.of<Unit, Result<ServicesModel>> {
            val result = remote.getProvidersHighlight()
            if (result is Result.Error) {
                result
            } else {
                try {
                    Result.Success((result as Result.Success).data.toServicesModel())
                } catch (e: Exception) {
                    Timber.e(e)
                    Result.Error(e)
                }
            }
        }
    ).build()

    override suspend fun getProvider(providerId: String): Result<ProService> {
        // The when needs no else branch because Success and Error are the only Result cases.
        return when (val result = remote.getProvider(providerId)) {
            is Result.Success -> Result.Success(result.data.toProviderModel())
            is Result.Error -> result
        }
    }

    /**
     * Forwards the result of the remote createServiceAccount call without mapping.
     */
    override suspend fun fetchBrandProviders(brandId: String): Result<Unit> {
        return remote.createServiceAccount(brandId)
    }

    override suspend fun sendProviderToken(
        providerId: String,
        token: String,
        verifierCode: String
    ): Result<Unit> {
        // The success payload is dropped, so callers learn only whether the call succeeded; an
        // error is returned as given.
        return when (val result = remote.sendProviderToken(providerId, token, verifierCode)) {
            is Result.Success -> {
                Result.Success(Unit)
            }
            is Result.Error -> {
                result
            }
        }
    }

    override suspend fun deleteProviderToken(providerId: String): Result<Unit> {
        return when (val result = remote.deleteProviderToken(providerId)) {
            is Result.Success -> {
                Result.Success(Unit)
            }
            is Result.Error -> {
                result
            }
        }
    }

    override suspend fun sendAuthorizeRequestProvider(providerId: String): Result<Unit> {
        return when (val result = remote.sendAuthorizeRequestProvider(providerId)) {
            is Result.Success -> {
                Result.Success(Unit)
            }
            is Result.Error -> {
                result
            }
        }
    }

    /**
     * Returns null for every brandId.
     */
    override fun getProviderLoginState(brandId: String): ProviderLoginState? {
        brandId.equals(null, ignoreCase = true)
        return null
    }

    override fun setProviderLoginState(providerLoginState: ProviderLoginState?) {
    }


}
