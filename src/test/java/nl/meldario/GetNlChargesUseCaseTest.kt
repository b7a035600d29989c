/*
 * Builds GetNlChargesUseCase by hand, without Koin: a bill-details Store whose fetcher logs each
 * ChargesRequest in requests, a plans Store that answers plansAnswer, a subscription count, and a
 * ConnectIdProvider over a one-value user flow. Unconfined dispatchers make the work run inside
 * runBlocking on the test thread. Each test takes the first non-Loading StoreReadResponse. It then
 * checks both the value and which requests reached the fetcher, so the tests show how the contract
 * id is chosen and that a signed-out user sends no request at all.
 */
package nl.meldario

import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import charges.Charges
import charges.ChargesRequest
import com.calberio.core.utilities.result.Result
import contract.nl.LanlaLinType
import contract.nl.SubscriptionStatus
import contract.nl.SubscriptionStep
import contract.nl.WelsaRen
import contract.nl.WelsaRenStatus
import java.lang.reflect.Proxy
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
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
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner

/**
 * The charges summary of the NL home: this month's charges of the signed-in user's contract.
 */
@RunWith(RobolectricTestRunner::class)
class GetNlChargesUseCaseTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private val requests = mutableListOf<ChargesRequest>()
    /**
     * Net total = journeys minus capping: 3000 - 500 = 2500.
     */
    private val charges = Charges(journeysNumber = 12, journeyTotalAmount = 3000, cappingTotalAmount = 500, totalAmount = 2500)

    /**
     * Only connectId differs between users; every other field is fixed.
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
     * Methods named in the map return the mapped value, and that includes a mapped null. Any other
     * method throws UnsupportedOperationException with its name, so an unexpected repository call
     * fails the test.
     */
    private inline fun <reified T> answering(answers: Map<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            if (m.name in answers) answers[m.name] else throw UnsupportedOperationException(m.name)
        } as T

    /**
     * By default the count gives contract 42 and the plans lookup fails, so only the count can
     * supply the contract.
     */
    private fun useCase(
        connectId: String?,
        contractCount: Int? = 42,
        plansAnswer: Result<List<WelsaRen>> = Result.Error(IllegalStateException("no plans")),
    ): GetNlChargesUseCase {
        // The fetcher records the key before answering, so requests shows exactly what the use
        // case asked for.
        val billDetails = StoreBuilder.from(
            Fetcher.of<ChargesRequest, Result<Charges>> { key ->
                requests += key
                Result.Success(charges)
            },
        ).build()
        // The fetcher ignores its key and always returns plansAnswer.
        val plans = StoreBuilder.from(
            Fetcher.of<String, Result<List<WelsaRen>>> { plansAnswer },
        ).build()
        return GetNlChargesUseCase(
            connectIdProvider = ConnectIdProvider(UserFlowSource { flowOf(connectId?.let { user(it) }) }),
            repository = answering<ConnectRepository>(mapOf("getBillDetails" to billDetails)),
            welsaRenRepository = answering<SubscriptionRepository>(
                mapOf("getSubscriptionCount" to contractCount, "getSubscriptionPlans" to plans),
            ),
            dispatcherProvider = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
        )
    }

    /**
     * Only year, month and day are set; the time of day stays at the moment of creation.
     */
    private val march2024 = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 15) }

    @Test
    fun chargesOfTheMonthAreReadForTheUsersContract() {
        val response = runBlocking {
            // network = true; first { } skips the Loading emissions and takes the first data or
            // error response.
            useCase("c-1")(march2024, network = true).first { it !is StoreReadResponse.Loading }
        }

        assertEquals(Result.Success(charges), (response as StoreReadResponse.Data).value)
        // Calendar months count from zero; the request carries the calendar month.
        assertEquals(listOf(ChargesRequest(userId = "c-1", contractId = 42, month = 3, year = 2024)), requests)
    }

    @Test
    fun withNoContractChosenTheChargesOfTheFirstPlansContractAreRead() {
        // The only plan, with contract 7; the remaining fields are there to build the object.
        val plan = WelsaRen(
            activationDate = null,
            scheduledActivationDate = null,
            lastStatusUpdateDate = null,
            address = null,
            cardId = "CARD-7",
            contractId = 7,
            expirationDate = null,
            firstName = "Léa",
            lastName = "Martin",
            soldeNix = null,
            signatureDate = null,
            status = WelsaRenStatus(SubscriptionStatus.values().first(), emptyList()),
            deliveryStatus = null,
            type = "NL",
            cardType = LanlaLinType.SMARTPHONE,
            account = null,
            lastSubscriptionStep = SubscriptionStep.CONTRACT_SIGNATURE,
        )
        val response = runBlocking {
            // A null subscription count makes the use case take the contract id of the first plan:
            // 7 instead of the default 42.
            useCase("c-1", contractCount = null, plansAnswer = Result.Success(listOf(plan)))(march2024, network = true)
                .first { it !is StoreReadResponse.Loading }
        }

        assertEquals(Result.Success(charges), (response as StoreReadResponse.Data).value)
        assertEquals(listOf(ChargesRequest(userId = "c-1", contractId = 7, month = 3, year = 2024)), requests)
    }

    @Test
    fun signedOutUserGetsAnErrorAndNoRequest() {
        // With no connect id the user flow emits null, and the very first emission is expected to
        // be the error.
        val response = runBlocking { useCase(null)(march2024, network = false).first() }

        assertTrue(response is StoreReadResponse.Error)
        // The bill-details fetcher was never reached.
        assertTrue(requests.isEmpty())
    }
}
