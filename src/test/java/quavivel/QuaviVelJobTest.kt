/*
 * A reflective NfcSupportRepository proxy records the operation ids it is asked to cancel. A
 * DefaultPaymentRepository on the stub server serves as the RefundRepository, so the
 * QuaviVelViewModel from Koin runs refunds end to end. The first test runs loadContracts,
 * onSucceeded and loadContracts again, reading each outcome from the view model's events. The
 * second parcels a fragment's arguments and rebuilds the fragment from them.
 */
package quavivel

import android.os.Parcel
import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.core.result.Event2
import app.nfc.support.NfcSupportManager
import app.services.contracts.NfcSupportRepository
import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.logger.repositories.ISLoggerRepository
import commerce.refund.RefundableProductData
import java.lang.reflect.Proxy
import java.math.BigInteger
import network.json.GsonFactory
import nfc.reader.TicketingLogger
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdk
import server.sisService
import server.waitFor
import ticketing3.DefaultPaymentRepository

/**
 * The refund of a contract after a validation dysfunction (QuaviVelViewModel as the ticketing module binds it): the
 * refund asked on the pending support's card is granted, written on the support and the order refunded; the same
 * order asked again is refused as out of refunds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class QuaviVelJobTest {

    private lateinit var server: StubServer
    /**
     * The proxy's cancelOperation appends its second argument here, one entry per call, in call
     * order.
     */
    private val cancelled = mutableListOf<String>()

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        val context = RuntimeEnvironment.getApplication()
        bindCardSdk(context, online = true)
        // The pending support's card answers its key and writes the operations it is given.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getSupportKey" -> "card-1"
                "cancelOperation" -> Result.Success(Unit).also { cancelled += args[1] as String }
                "getInfo", "fetchContractWithRetry" -> Result.Error(Exception("no card"))
                else -> null
            }
        } as NfcSupportRepository
        val payments = DefaultPaymentRepository(server.sisService(PaymentService::class.java),
            TicketingLogger(context, koin.get<ISLoggerRepository>()), GsonFactory.createGson())
        // Loaded after the card SDK is bound, so the refund path gets these definitions for the
        // support, the companion session and the refunds.
        loadKoinModules(module {
            single { support }
            single<WatchCompanionSession> {
                // Built on the same proxy, so both the session and the support repository see the
                // key card-1.
                NfcSupportManager(context, NfcWalletChecker(context), PassRepositoryHolder(support), CardSupportUseCase(support))
            }
            single<RefundRepository> { payments }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Waits for an event other than `after`, compared by identity, so a result already seen is
     * skipped. peekContent reads the content without consuming it.
     */
    private fun <T> next(event: () -> Event2<T>?, after: Event2<T>?): T =
        waitFor { event()?.takeIf { it !== after } }!!.peekContent()

    @Test
    fun aGrantedRefundIsWrittenOnTheSupportAndTheSameOrderIsThenRefused() {
        val contract = RefundableProductData("Navigo day", 12, 4021, "after-sale-7", 870, false, transportContractId = BigInteger.valueOf(77))
        val viewModel = KoinJavaComponent.getKoin().get<QuaviVelViewModel>()

        viewModel.loadContracts(contract, SavApiCategory.DYSVAL_RMB_OK)
        // Fails with a NullPointerException if no status event arrives.
        val granted = waitFor { viewModel.statusEvent.value }!!
        assertEquals(QuaviVelViewModel.ParentFeatureKey.SUCCESS, granted.peekContent())

        viewModel.onSucceeded()
        // A download state marks the end of the write, after which exactly one id must have been
        // cancelled.
        waitFor { viewModel.downloadState.value }!!
        // The expected id contains the proxy's key card-1, the contract's transport id 77 and its
        // 4021.
        assertEquals(listOf("refund-card-1-77-4021"), cancelled)

        viewModel.loadContracts(contract, SavApiCategory.DYSVAL_RMB_OK)
        // The same order asked again must give a new event, not the earlier SUCCESS one.
        assertEquals(QuaviVelViewModel.ParentFeatureKey.MAX_RMB_REACHED, next({ viewModel.statusEvent.value }, granted))
    }

    @Test
    fun aRecreatedScreenGetsItsContractAndCategoriesBack() {
        val contract = RefundableProductData("Navigo day", 12, 4021, "after-sale-7", 870, false, transportContractId = BigInteger.valueOf(77))
        val shown = QuaviVelFragment.newInstance(contract, SavApiCategory.DYSVAL_RMB_KO, SavApiCategory.DYSVAL_RMB_OK)
        // The system keeps only the arguments, parcelled, and rebuilds the screen with the no-argument constructor.
        val parcel = Parcel.obtain()
        // The class loader passed to readBundle lets the bundle's contract be read back. finally
        // recycles the parcel even if reading throws.
        val saved = try {
            parcel.writeBundle(shown.arguments)
            parcel.setDataPosition(0)
            parcel.readBundle(QuaviVelFragment::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
        // Rebuilt like the system does: the no-argument constructor, then the restored arguments.
        val recreated = QuaviVelFragment().apply { arguments = saved }
        // The first category passed to newInstance comes back as failureCategory and the second as
        // succeedCategory.
        assertEquals(SavApiCategory.DYSVAL_RMB_KO, recreated.failureCategory)
        assertEquals(SavApiCategory.DYSVAL_RMB_OK, recreated.succeedCategory)
    }
}
