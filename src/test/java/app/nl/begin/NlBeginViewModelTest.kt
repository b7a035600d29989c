/*
 * Each test builds NlBeginViewModel from real use cases wired to reflection proxies, then calls
 * checkEligibility and polls cardError. The refusal comes first from the eligibility that
 * getSubscriptionDetail returns. When the account is eligible, the card status from getCardStatus
 * decides the result: NOT_LINKED_CARD gives PHONE_ALREADY_ACTIVE. UNKNOWN_CARD leads to an
 * attachDevice call, which the fake fails. The attachCalls list is shared by every fake in one
 * test instance. The last test calls GetAttachedAccountStateUseCase on its own for a watch and
 * records which id it looks up.
 */
package app.nl.begin

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import analytics.FeedbackTracker
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.dortazo.nl.CheckSubscriptionEligibilityUseCase
import app.mobility.support.SupportType
import app.services.contracts.ConnectRepository
import app.services.contracts.NfcSupportRepository
import app.services.contracts.SubscriptionRepository
import app.userinfo2.IdfmUser
import app.welsaren.GetNlContractsUseCase
import card.CardLinkStatus
import com.calberio.core.utilities.result.Result
import contract.nl.LanlaLinType
import domain.AttachCurrentDeviceUseCase
import eligibility.SubscriptionEligibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.ConnectIdProvider
import nfc.ugapdomain.usecases.GetAttachedAccountStateUseCase
import nfc.ugapdomain.usecases.GetExternalCardContractsUseCase
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import nl.dorronia.DelegatingLanlaLinState
import nl.dorronia.InitLanlaLinUseCase
import nl.dortazo.LanlaLinDelegate
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The NL begin screen's first steps (NlBeginViewModel.checkEligibility): the account's eligibility
 * through CheckSubscriptionEligibilityUseCase, then the device link through
 * GetAttachedAccountStateUseCase; each refusal becomes the error the screen shows. The started app
 * gives the result builder its dispatchers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlBeginViewModelTest {

    @After
    fun tearDown() {
        // Stops the Koin context so that the next test's application can start its own.
        stopKoin()
    }

    /**
     * Collects the first argument of each attachDevice call on any fake. JUnit builds a new
     * instance for each test, so the list starts empty every time.
     */
    private val attachCalls = mutableListOf<Boolean>()

    /** An interface whose listed members answer as given; any other call fails the test. */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T {
        // Answers are looked up by method name only, so all overloads of a name share one answer
        // and arguments are ignored. Unlisted methods, including equals, hashCode and toString,
        // throw UnsupportedOperationException.
        val byName = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            if (method.name == "attachDevice") attachCalls += args!![0] as Boolean
            if (method.name in byName) byName[method.name]
            else throw UnsupportedOperationException(method.name)
        } as T
    }

    /**
     * All three dispatchers are Main, so the view model's coroutines are queued on the main looper
     * and run only when the test idles it.
     */
    private val dispatchers = CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.Main, Dispatchers.Main)
    private val user = IdfmUser(
        null, "connect-1", null, "Lovelace", "Ada", null, "ada@example.org", null, null, null, false, emptyList(),
        true, true, false, false, sigReference = null,
    )

    /**
     * The eligibility reaches the view model through getSubscriptionDetail, and the card status
     * through getCardStatus. fetchContractWithRetry always fails, and the support key is "card-1".
     */
    private fun viewModel(eligibility: SubscriptionEligibility, cardStatus: CardLinkStatus): NlBeginViewModel {
        val subscriptions = fake<SubscriptionRepository>(
            "refreshSubscriptions" to Unit,
            "getSubscriptionCount" to 7,
            "getSubscriptionDetail" to Result.Success(eligibility),
        )
        val session = fake<WatchCompanionSession>("getSupportType" to SupportType.SIM)
        val supports = fake<NfcSupportRepository>(
            "fetchContractWithRetry" to Result.Error(IllegalStateException()),
            "getSupportKey" to "card-1",
        )
        val connectIds = ConnectIdProvider { flowOf(user) }
        val cardIds = CardIdUseCase(supports)
        return NlBeginViewModel(
            SavedStateHandle(mapOf("subscriptionType" to LanlaLinType.SMARTPHONE)),
            fake<LanlaLinDelegate>(
                "setPaymentMode" to Unit, "getPaymentMode" to LanlaLinType.SMARTPHONE, "loadUserAgeStatus" to Unit,
            ),
            FeedbackTracker(null, null, null, null, null, null, null, null),
            GetSupportUseCase(supports),
            GetExternalCardContractsUseCase(supports),
            CheckSubscriptionEligibilityUseCase(subscriptions, GetNlContractsUseCase(subscriptions, connectIds, dispatchers)),
            InitLanlaLinUseCase(connectIds, subscriptions, cardIds, DelegatingLanlaLinState(WatchDelegateWrapper(fake<NfcSupportRepository>(), fake<CompanionDataSource>()), session), session),
            DelegatingLanlaLinState(WatchDelegateWrapper(fake<NfcSupportRepository>(), fake<CompanionDataSource>()), session),
            dispatchers,
            GetAttachedAccountStateUseCase(
                connectIds, cardIds, fake<ConnectRepository>("getCardStatus" to Result.Success(cardStatus)),
                dispatchers, session, fake<CompanionDataSource>(),
            ),
            fake<AttachCurrentDeviceUseCase>("attachDevice" to Result.Error(IllegalStateException("offline"))),
            session,
        )
    }

    private fun NlBeginViewModel.errorAfterEligibility(): BeginError? {
        checkEligibility()
        // Polls up to 50 times, with a 20 ms sleep between rounds (about one second in all). Each
        // round idles the looper so that work posted back to the main thread runs. The first
        // BeginError found is returned without consuming it, and null is returned if none appears.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            cardError.value?.let { return it.peekContent() }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun anAccountAlreadySubscribedIsToldItsSubscriptionIsActive() {
        val refused = SubscriptionEligibility(false, "You already have a subscription for this service offer")

        // A refusal with this message is recognised as an existing subscription.
        assertEquals(BeginError.NL_ALREADY_ACTIVE, viewModel(refused, CardLinkStatus.LINKED_CARD).errorAfterEligibility())
    }

    @Test
    fun anUnexplainedRefusalShowsTheDefaultError() {
        val refused = SubscriptionEligibility(false, "closed for maintenance")

        // A refusal whose message is any other text maps to DEFAULT.
        assertEquals(BeginError.DEFAULT, viewModel(refused, CardLinkStatus.LINKED_CARD).errorAfterEligibility())
    }

    @Test
    fun aPhoneLinkedToAnotherAccountIsShownAsAlreadyActive() {
        val eligible = SubscriptionEligibility(true, null)

        assertEquals(BeginError.PHONE_ALREADY_ACTIVE, viewModel(eligible, CardLinkStatus.NOT_LINKED_CARD).errorAfterEligibility())
    }

    @Test
    fun anUnknownPhoneIsAttachedFirstAndAFailedAttachShowsTheDefaultError() {
        val eligible = SubscriptionEligibility(true, null)

        val error = viewModel(eligible, CardLinkStatus.UNKNOWN_CARD).errorAfterEligibility()

        assertEquals(BeginError.DEFAULT, error)
        // An unknown phone leads to exactly one attachDevice call, with false. The failed result
        // then surfaces as DEFAULT.
        assertTrue(attachCalls == listOf(false))
    }

    @Test
    fun aWatchIsLookedUpByItsCalypsoId() {
        val cardIds = mutableListOf<String>()
        // Unlike fake, this proxy answers every method with a linked card. It records the second
        // argument of each getCardStatus call, which is the id being looked up.
        val links = Proxy.newProxyInstance(ConnectRepository::class.java.classLoader, arrayOf(ConnectRepository::class.java)) { _, method, args ->
            if (method.name == "getCardStatus") cardIds += args!![1] as String
            Result.Success(CardLinkStatus.LINKED_CARD)
        } as ConnectRepository
        val watch = fake<CompanionDataSource>(
            "fetchWatchId" to Result.Success("0E4F5A6B"), "fetchFirmwareVersion" to Result.Success("{\"version\":\"2.1\"}"),
        )
        // Unconfined dispatchers let runBlocking drive the use case on the test thread, with no
        // looper to idle.
        val inPlace = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        val useCase = GetAttachedAccountStateUseCase(
            ConnectIdProvider { flowOf(user) }, CardIdUseCase(fake<NfcSupportRepository>()), links, inPlace,
            fake<WatchCompanionSession>(), watch,
        )

        runBlocking { useCase.loadAccountState(isWatch = true) }

        // For a watch, the id from fetchWatchId is the one passed to getCardStatus.
        assertEquals(listOf("0E4F5A6B"), cardIds)
    }
}
