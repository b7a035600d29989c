/*
 * Tests MySpaceServicesUseCase against a fake ProviderRepository and a FlagSource that emits one
 * connection flag. The repository's two Store5 stores fetch fixed ServicesModel values. The flag
 * chooses the store: true reads the full provider list, false the highlighted one. Invoking the
 * use case gives a flow, and each test compares the first item left after emitOnlyData. The
 * expected list puts external services first, then internal, then enterprise, each becoming a
 * MySpaceServiceItem with id, type, name and logo.
 */
package myspace

import app.action.Action
import app.myspace3.MySpaceServiceItem
import app.repository.contract.FlagSource
import app.util.emitOnlyData
import app.vehicle.ExternalServiceModel
import app.vehicle.ProService
import app.vehicle.ServicesModel
import com.app.idfm.myspace.elements.myservices.domain.model.ServiceType
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import provider.remote.ProviderLoginState
import provider.remote.ProviderRepository

class MySpaceServicesUseCaseTest {

    /**
     * Only the id varies; the name and logo are derived from it. Every other field is empty or
     * null, since the expected items compare only id, type, name and logo.
     */
    private fun proService(id: String) = ProService(
        id = id, name = "Service $id", logoUrl = "https://logo/$id.png", highlightPicture = null,
        isLinked = false, authorizeUri = null, redirectUri = null, signupEndUri = null,
        authenticationFlow = null, authenticationScheme = null, verifierCode = null,
        actions = emptyList(), description = Action.ActionLabel(null), tokoImage = null,
        actionsListTitle = Action.ActionLabel(null), isBeta = false, isExternal = null,
        interruptionUri = null,
    )

    /**
     * There is one service in each group, so the order of the result shows how the three groups
     * are concatenated.
     */
    private val allServices = ServicesModel(
        internalServices = listOf(proService("bike")),
        externalServices = listOf(
            ExternalServiceModel("taxi", "Service taxi", "https://logo/taxi.png", null, "https://taxi", emptyList()),
        ),
        enterpriseServices = listOf(proService("shuttle")),
    )
    /**
     * No id here is shared with allServices, so a signed-out result cannot be mistaken for the
     * full list.
     */
    private val highlighted = ServicesModel(listOf(proService("scooter")), emptyList(), emptyList())

    /** Serves [allServices] to signed-in users and [highlighted] to the others, or [failure]. */
    private inner class Providers(private val failure: Exception? = null) : ProviderRepository {
        // Both fetchers ignore the store key. A non-null failure makes them return Result.Error
        // wrapping it instead of the services.
        override val providers: Store<Boolean, Result<ServicesModel>> =
            StoreBuilder.from(Fetcher.of { _: Boolean -> failure?.let { Result.Error(it) } ?: Result.Success(allServices) }).build()
        override val providersHighlight: Store<Unit, Result<ServicesModel>> =
            StoreBuilder.from(Fetcher.of { _: Unit -> failure?.let { Result.Error(it) } ?: Result.Success(highlighted) }).build()

        // The use case is not expected to call these members; error throws IllegalStateException
        // if it does.
        override suspend fun getProvider(providerId: String): Result<ProService> = error("not used")
        override suspend fun fetchBrandProviders(brandId: String): Result<Unit> = error("not used")
        override suspend fun sendProviderToken(providerId: String, token: String, verifierCode: String): Result<Unit> = error("not used")
        override suspend fun deleteProviderToken(providerId: String): Result<Unit> = error("not used")
        override suspend fun sendAuthorizeRequestProvider(providerId: String): Result<Unit> = error("not used")
        override fun getProviderLoginState(brandId: String): ProviderLoginState? = null
        override fun setProviderLoginState(providerLoginState: ProviderLoginState?) = Unit
    }

    /**
     * Emits the single flag and completes.
     */
    private fun connected(flag: Boolean) = object : FlagSource {
        override fun invoke(): Flow<Boolean> = flowOf(flag)
    }

    @Test
    fun signedInUser_seesAllServices_externalThenInternalThenEnterprise() = runBlocking {
        val result = MySpaceServicesUseCase(Providers(), connected(true))().emitOnlyData().first()

        assertEquals(
            Result.Success(
                listOf(
                    MySpaceServiceItem("taxi", ServiceType.EXTERNAL, "Service taxi", "https://logo/taxi.png"),
                    MySpaceServiceItem("bike", ServiceType.INTERNAL, "Service bike", "https://logo/bike.png"),
                    MySpaceServiceItem("shuttle", ServiceType.ENTERPRISE, "Service shuttle", "https://logo/shuttle.png"),
                ),
            ),
            result,
        )
    }

    @Test
    fun signedOutUser_seesTheHighlightedServicesOnly() = runBlocking {
        val result = MySpaceServicesUseCase(Providers(), connected(false))().emitOnlyData().first()

        // Only the highlighted scooter is shown, none of the signed-in services.
        assertEquals(listOf("scooter"), (result as Result.Success).data.map { it.id })
    }

    @Test
    fun failedProviderLoad_isPassedOnAsAnError() = runBlocking {
        // The fetcher answers with Result.Error, and the use case passes that error on rather than
        // an empty list.
        val result = MySpaceServicesUseCase(Providers(IllegalStateException("down")), connected(true))()
            .emitOnlyData().first()

        assertTrue(result is Result.Error)
    }
}
