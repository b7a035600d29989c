/*
 * Builds GetNlJourneysUseCase over three fakes: a connect id provider fed a one-shot flow of a
 * user or null, a ConnectRepository whose getInvoices returns a Store5 store over a recording
 * fetcher, and a SubscriptionRepository whose getSubscriptionCount gives 42. fetch takes the first
 * emission of fetchJourneys, and the key each fetcher call receives is appended to requests. The
 * tests check the key made from the user's connect id and the 42, the mapping of a 404 to an empty
 * list, and that no key is recorded when nobody is signed in.
 */
package app.nfc.journey

import app.journey6.Journey
import app.journey6.JourneyType
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import charges.ChargesRequest
import com.calberio.core.utilities.result.Result
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import travel.history.DiscountReason
import travel.history.PricingMode

/**
 * The NL journeys of a month for the signed-in user's contract, read from the mobility account's
 * journeys store.
 */
@RunWith(RobolectricTestRunner::class)
class GetNlJourneysUseCaseTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private val requests = mutableListOf<ChargesRequest>()

    /**
     * A single journey with fixed values, compared only by equality.
     */
    private val metroJourney = Journey.All(
        id = "J1",
        journeyCompletionType = null,
        journeyType = JourneyType.COMPLET,
        pricingMode = PricingMode.METRO,
        discountReason = DiscountReason.ABATTU,
        journeyTaxReason = null,
        ceilingAmount = null,
        ceilingReason = null,
        priceInCent = 250,
        zoneMin = 1,
        zoneMax = 2,
        beginDate = Date(0),
        endDate = null,
        trips = emptyList(),
        isGallero = false,
    )

    /**
     * Only the connect id varies; it becomes the request's user id.
     */
    private fun user(connectId: String) = IdfmUser(
        accountReference = 1,
        connectId = connectId,
        civility = null,
        lastName = "Martin",
        firstName = "Léa",
        birthDate = null,
        email = "lea@example.org",
        address = null,
        mobileNumber = null,
        lastModificationDate = null,
        isDead = false,
        consents = emptyList(),
        identityDataVerified = true,
        emailAddressVerified = true,
        infoTrafficEmail = false,
        elevatorEmail = false,
        photo = null,
        sigReference = null,
    )

    /**
     * Returns a dynamic proxy of interface T. Calling the method named by method returns answer();
     * any other call throws UnsupportedOperationException naming that method, equals, hashCode and
     * toString included, so an unexpected call fails the test.
     */
    private inline fun <reified T> only(method: String, crossinline answer: () -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            if (m.name == method) answer() else throw UnsupportedOperationException(m.name)
        } as T

    private fun useCase(connectId: String?, answer: (ChargesRequest) -> Result<List<Journey>>): GetNlJourneysUseCase {
        // The store has no source of truth, so each read asks the fetcher, which records the key
        // before answering.
        val store = StoreBuilder.from(
            Fetcher.of<ChargesRequest, Result<List<Journey>>> { key ->
                requests += key
                answer(key)
            },
        ).build()
        // A null connect id becomes a flow of one null user, which is how a signed-out user is
        // simulated.
        return GetNlJourneysUseCase(
            connectIdProvider = ConnectIdProvider(UserFlowSource { flowOf(connectId?.let { user(it) }) }),
            repository = only<ConnectRepository>("getInvoices") { store },
            welsaRenRepository = only<SubscriptionRepository>("getSubscriptionCount") { 42 },
        )
    }

    private fun fetch(useCase: GetNlJourneysUseCase) = runBlocking {
        // first() stops collecting after one result, which is taken as the use case's answer for
        // March 2024.
        useCase.fetchJourneys(month = 3, year = 2024, forceRefresh = true).first()
    }

    @Test
    fun monthJourneysAreReadForTheUsersContract() {
        val result = fetch(useCase("c-1") { Result.Success(listOf(metroJourney)) })

        assertEquals(Result.Success(listOf(metroJourney)), result)
        // Exactly one request is expected: userId "c-1" from the connect id, contractId 42 from
        // the subscription count, and month 3 and year 2024 as passed in.
        assertEquals(listOf(ChargesRequest(userId = "c-1", contractId = 42, month = 3, year = 2024)), requests)
    }

    @Test
    fun monthWithoutJourneysIsEmptyWhileOtherFailuresPassThrough() {
        // A 404 from the store becomes a successful empty list.
        assertEquals(
            Result.Success(emptyList<Journey>()),
            fetch(useCase("c-1") { Result.Error(IllegalStateException("not found"), code = 404) }),
        )
        // Any other error code, here 500, comes back as an Error with its code kept.
        val serverError = fetch(useCase("c-1") { Result.Error(IllegalStateException("down"), code = 500) })
        assertEquals(500, (serverError as Result.Error).code)
    }

    @Test
    fun signedOutUserGetsAnErrorAndNoRequest() {
        val result = fetch(useCase(null) { Result.Success(listOf(metroJourney)) })

        // With nobody signed in the result is an Error and the fetcher is never called, so no key
        // is recorded.
        assertTrue(result is Result.Error)
        assertTrue(requests.isEmpty())
    }
}
