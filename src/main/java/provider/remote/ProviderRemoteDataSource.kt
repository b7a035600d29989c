package provider.remote

import app.booking.response.ProviderResponse
import app.booking.response.ServicesResponse
import app.core.result.toErrorResult
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import com.calberio.sdk.data.commons.NoDataException

/**
 * The mobility providers of the network on the MaaS API, and the user's account and sign-in token
 * with each. A non-2xx reply becomes a Result.Error with its status code; an exception from the
 * call itself reaches the caller.
 */
class ProviderRemoteDataSource(
    private val appNetwork: AppNetworkManager,
    private val service: MaasService,
) {

    /**
     * The full list of providers, asked anew at each call: the repository's store keeps the last one and
     * calls this when a fresh list is asked (its refresh on the services screen's return, MaasRepository's
     * refreshProviders after a link or an unlink), whatever [forceRefresh] says.
     */
    suspend fun getProviders(forceRefresh: Boolean): Result<ServicesResponse> {
        val response = service.getServicesAsync(appNetwork.id, false)
        val body = response.body()
        return when {
            !response.isSuccessful -> response.toErrorResult()
            body == null -> Result.Error(NoDataException(), 204)
            else -> Result.Success(body)
        }
    }

    suspend fun getProvidersHighlight(): Result<ServicesResponse> {
        val response = service.getServicesHighlightAsync(appNetwork.id)
        val body = response.body()
        return when {
            !response.isSuccessful -> response.toErrorResult()
            body == null -> Result.Error(NoDataException(), 204)
            else -> Result.Success(body)
        }
    }

    suspend fun getProvider(providerId: String): Result<ProviderResponse> {
        val response = service.getProviderDetails(appNetwork.id, providerId)
        val body = response.body()
        return when {
            !response.isSuccessful -> response.toErrorResult()
            body == null -> Result.Error(NoDataException(), 204)
            else -> Result.Success(body)
        }
    }

    /** Creates the user's account with the provider [brandId]. */
    suspend fun createServiceAccount(brandId: String): Result<Unit> {
        val response = service.createServiceAccountAsync(appNetwork.id, brandId)
        return if (response.isSuccessful) Result.Success(Unit) else response.toErrorResult()
    }

    /** Hands the provider's authorization [token] and its PKCE [verifierCode] to the server. */
    suspend fun sendProviderToken(providerId: String, token: String, verifierCode: String): Result<Unit> {
        val response = service.sendAuthTokenAsync(appNetwork.id, providerId, token, verifierCode)
        return if (response.isSuccessful) Result.Success(Unit) else response.toErrorResult()
    }

    suspend fun deleteProviderToken(providerId: String): Result<Unit> {
        val response = service.deleteAuthTokenAsync(appNetwork.id, providerId)
        return if (response.isSuccessful) Result.Success(Unit) else response.toErrorResult()
    }

    suspend fun sendAuthorizeRequestProvider(providerId: String): Result<Unit> {
        val response = service.sendAuthorizeProviderAsync(appNetwork.id, providerId)
        return if (response.isSuccessful) Result.Success(Unit) else response.toErrorResult()
    }
}
