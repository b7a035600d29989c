/*
 * Declares the provider data contract: two Store5 stores for provider lists, keyed by a refresh
 * flag and by Unit, suspend calls returning Result for provider and token requests, and a nullable
 * login-state getter and setter.
 */
package provider.remote

import app.vehicle.ProService
import app.vehicle.ServicesModel
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Store

interface ProviderRepository {
    val providers: Store<Boolean, Result<ServicesModel>>
    val providersHighlight: Store<Unit, Result<ServicesModel>>
    suspend fun getProvider(providerId: String): Result<ProService>
    suspend fun fetchBrandProviders(brandId: String): Result<Unit>
    suspend fun sendProviderToken(providerId: String, token: String, verifierCode: String): Result<Unit>
    suspend fun deleteProviderToken(providerId: String): Result<Unit>
    suspend fun sendAuthorizeRequestProvider(providerId: String): Result<Unit>
    fun getProviderLoginState(brandId: String): ProviderLoginState?
    fun setProviderLoginState(providerLoginState: ProviderLoginState?)
}
