/*
 * Reads the services list through the real provider repository and a Retrofit MaaS service against
 * a stub server, with a fixed network id and an optional bearer token. It checks how the use case
 * groups and orders the providers. groups() collects the use case's flow up to its first Data
 * response, so loading responses are skipped. Tests link a provider with one repository and read
 * with a fresh one, so a link they see must come from the stub, kept per signed-in account.
 */
package com.app.idfm.maas.ui.services

import app.action.Action
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import com.google.gson.Gson
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import provider.remote.DefaultProviderRepository
import provider.remote.ProviderRemoteDataSource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.signIn
import strings.Title

/**
 * The pro-services list: the network's mobility providers, read from the MaaS API (the stub
 * server's services) through the providers' repository and grouped by the use case.
 */
@RunWith(RobolectricTestRunner::class)
class GetIdfmProvidersUseCaseTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own stub with nothing
     * linked, and tearDown stops it.
     */
    private val server = StubServer.start(0)

    /**
     * The network is pinned to one id; updates are ignored, so the id cannot change during a test.
     */
    private fun networkManager(id: Int) = object : AppNetworkManager() {
        private val current = Gson().fromJson("""{"id":$id}""", AppNetwork::class.java)

        override fun getNetwork(): AppNetwork = current
        override fun updateCurrentNetwork(network: AppNetwork) = Unit
    }

    /** The MaaS API as the app calls it, signed in with [token] (the app's token interceptor's header) or not. */
    private fun service(token: String? = null) = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "maas/api/v1/")
        .client(okhttp3.OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Without a token the request goes out unchanged; with one, a Bearer Authorization
            // header lets the stub tell accounts apart.
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build())
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .build()
        .create(MaasService::class.java)

    /**
     * Network 1 with no token by default; network 99 serves the unknown-network case.
     */
    private fun repository(networkId: Int = 1, token: String? = null) =
        DefaultProviderRepository(ProviderRemoteDataSource(networkManager(networkId), service(token)))

    /**
     * Blocks until the first Data response and returns its Result, skipping loading responses.
     */
    private fun groups(repository: DefaultProviderRepository): Result<List<ServiceListItem>> = runBlocking {
        GetIdfmProvidersUseCase(repository)()
            .filterIsInstance<StoreReadResponse.Data<Result<List<ServiceListItem>>>>()
            .first().value
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Finds the one group whose id is the title's value as text; single fails if that group is
     * missing or repeated.
     */
    private fun List<ServiceListItem>.group(title: Int) =
        filterIsInstance<ServiceListItem.Group>().single { it.id == title.toString() }

    @Test
    fun withNoLinkedProviderTheListOffersToLinkEachOneAndShowsTheOtherAndCompanyServices() {
        val items = (groups(repository()) as Result.Success).data
        val groups = items.filterIsInstance<ServiceListItem.Group>()

        // With nothing linked, the placeholder group comes first, then the unlinked, other and
        // company groups, in that order.
        assertEquals(
            listOf(Title.MysteryPhraseTitle, Title.UnAssociatedProServices, Title.OtherServices, resources.ServicesTitle.CompanyTitle)
                .map { it.toString() },
            groups.map { it.id },
        )
        // The placeholder stands where the linked providers would be, with none in it.
        assertTrue(items.group(Title.MysteryPhraseTitle).providers.isEmpty())
        // CAR, BIKE and TAXI are unlinked, each with linking as its primary action.
        val unlinked = items.group(Title.UnAssociatedProServices).providers
        assertEquals(listOf("CAR", "BIKE", "TAXI"), unlinked.map { it.id })
        assertTrue(unlinked.all { it.actions.primary is Action.Feature.LinkProvider })
        assertEquals(listOf("PARKING"), items.group(Title.OtherServices).providers.map { it.id })
        assertTrue(items.group(resources.ServicesTitle.CompanyTitle).providers.single().actions.primary is Action.Link.LoginEnterprise)
    }

    @Test
    fun aLinkedProviderComesFirstUnderMyServicesWithItsOwnActions() = runBlocking {
        val first = repository()
        // Links BIKE through one repository; the read below uses a new one.
        assertTrue(first.sendProviderToken("BIKE", "code", "verifier") is Result.Success)

        val items = (groups(repository()) as Result.Success).data
        // A linked provider brings MyServices to the top, ahead of the unlinked group.
        assertEquals(
            listOf(Title.MyServices, Title.UnAssociatedProServices).map { it.toString() },
            items.filterIsInstance<ServiceListItem.Group>().take(2).map { it.id },
        )
        val bike = items.group(Title.MyServices).providers.single()
        assertEquals("BIKE", bike.id)
        assertTrue(bike.actions.primary is Action.Feature.DisplayBookings)
        // Once linked, BIKE carries two actions, with displaying bookings as the primary one.
        assertEquals(2, bike.actions.all.size)
        // BIKE leaves the unlinked group; CAR and TAXI keep their order.
        assertEquals(listOf("CAR", "TAXI"), items.group(Title.UnAssociatedProServices).providers.map { it.id })
    }

    @Test
    fun aProviderLinkedByOneAccountIsNotLinkedForAnother() = runBlocking {
        // signIn returns a token for that account, and Ada links CAR with it.
        val ada = repository(token = server.signIn("ada@example.org"))
        assertTrue(ada.sendProviderToken("CAR", "code", "verifier") is Result.Success)

        val grace = (groups(repository(token = server.signIn("grace@example.org"))) as Result.Success).data
        // Grace's token sees all three providers still unlinked.
        assertEquals(listOf("CAR", "BIKE", "TAXI"), grace.group(Title.UnAssociatedProServices).providers.map { it.id })
        val again = (groups(repository(token = server.signIn("ada@example.org"))) as Result.Success).data
        // Signing Ada in again shows CAR as her only linked service.
        assertEquals("CAR", again.group(Title.MyServices).providers.single().id)
    }

    @Test
    fun aNetworkTheServerDoesNotKnowGivesAnError() {
        // The stub does not serve network 99, so the use case is expected to end in an error with
        // code 404.
        val result = groups(repository(networkId = 99))
        assertEquals(404, (result as Result.Error).code)
    }
}
