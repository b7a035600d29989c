package app.lanlalin

import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus as DeliveryStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.views.MainCalbeRio
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp

/**
 * The NL subscription's load screen (NlLoadSubscriptionFragment, as the confirmation step opens it) in the started app:
 * the support's pending operation that the subscription left is written on it, and the done screen tells whether the
 * load worked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlLoadSubscriptionJobTest {

    private lateinit var restore: () -> Unit
    private val written = mutableListOf<String>()

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        try {
            restore()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    /** The support answers each read with [readCard] and takes each write. */
    private fun support(readCard: () -> Result<PendingOperation>) {
        val delivered = StifOperationDetails("card-1", emptyList(), DeliveryStatus.DELIVERED)
        val noOffers = StoreBuilder.from(
            Fetcher.of<OffersStoreKey, Result<List<Offer>>> { Result.Error(IllegalStateException("sale pending")) }
        ).build()
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "observeSupportedCards" -> noOffers
                "readCardData" -> readCard()
                "executeOperation" -> Result.Success(delivered).also { written += args[1] as String }
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
    }

    /** Opens the load screen as the subscription's confirmation does, and waits (on the looper's clock) for the done screen. */
    private fun loadAndWaitForTheDoneScreen(): Boolean {
        val activity = AppScreen.launch() as MainCalbeRio
        val navigation = activity.navigationController
        navigation.navigateTo(NlLoadSubscriptionFragment.newInstance(fromSubscription = true))
        fun done() = navigation.currentFragment()?.takeIf { it.javaClass.simpleName == "LanlaLinDoneFragment" }
        repeat(120) {
            if (done() != null) return@repeat
            // The screen asks for the pending operation five seconds after it opens, and again after each failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), done() != null)
        return done()!!.requireArguments().getBoolean("loading")
    }

    @Test
    fun theSubscriptionsPendingOperationIsWrittenAndTheLoadToldDone() {
        support { Result.Success(PendingOperation.Pending("nl-op-7", listOf(PendingType.Sale), null)) }
        assertEquals(true, loadAndWaitForTheDoneScreen())
        assertEquals(listOf("nl-op-7"), written)
    }

    @Test
    fun aSupportWithNoPendingOperationEndsOnTheDoneScreenToldFailed() {
        support { Result.Success(PendingOperation.NoPending) }
        assertEquals(false, loadAndWaitForTheDoneScreen())
        assertEquals(emptyList<String>(), written)
    }
}
