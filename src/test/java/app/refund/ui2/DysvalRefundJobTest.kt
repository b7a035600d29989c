/*
 * Checks the refund-after-dysfunction view model against a fake card and the local stub ticketing
 * server. openOnCard starts the stub server and binds the card SDK online. It parses the given
 * contract JSON into the card's content and builds a fake NfcSupportRepository that answers by
 * method name. It also builds a payment repository on the stub's payment service and loads all
 * three into Koin before asking Koin for the view model. Because of this order, the view model is
 * resolved only after these bindings are in place. Each test then waits for the view model's
 * uiState to settle and checks the state it reached.
 */
package app.refund.ui2

import app.calypso.SupportContent
import app.cardmap.toCardData
import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.nfc.support.NfcSupportManager
import app.services.contracts.NfcSupportRepository
import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.google.gson.Gson
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.logger.repositories.ISLoggerRepository
import network.json.GsonFactory
import nfc.reader.TicketingLogger
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.answering
import server.bindCardSdk
import server.sisService
import server.waitFor
import ticketing3.DefaultPaymentRepository

/**
 * The refund after a validation dysfunction (DysvalRefundFragment's SavDysvalRefundViewModel as the ticketing module
 * binds it): the phone's card is read, and with a contract on it the ticketing server (the local stub) lists the
 * contracts sold on that card that may still be refunded; a card with no contract left shows so without asking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DysvalRefundJobTest {

    /**
     * Set by openOnCard, so every test must call it before tearDown reads this lateinit field.
     */
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The started app's refund view model on a phone whose card 0A1B2C3D holds [contracts] (JSON). */
    private fun openOnCard(contracts: String): SavDysvalRefundViewModel {
        // Started before the payment service is created from it.
        server = StubServer.start(0)
        val context = RuntimeEnvironment.getApplication()
        bindCardSdk(context, online = true)
        val koin = KoinJavaComponent.getKoin()
        // The contracts string is spliced into a JSON array beside an empty events list, parsed
        // with Gson as CardContent and converted to card data.
        val content = SupportContent("0A1B2C3D", Gson().fromJson("""{"contracts":[$contracts],"events":[]}""", CardContent::class.java).toCardData())
        // Answers by the name of the called method: the contract read succeeds with the content
        // above, the support key is the same serial, the serial-number read fails, and any other
        // call gives null.
        val card = answering<NfcSupportRepository> {
            when (it) {
                "fetchContractWithRetry" -> Result.Success(content)
                "getSupportKey" -> "0A1B2C3D"
                "readSerialNumber" -> Result.Error(Exception("no dump"))
                else -> null
            }
        }
        // Payment calls go to the stub server through its PaymentService, logged through the app's
        // own logger repository.
        val payments = DefaultPaymentRepository(server.sisService(PaymentService::class.java),
            TicketingLogger(context, koin.get<ISLoggerRepository>()), GsonFactory.createGson())
        // Registers the fake card, a watch session built on that same fake, and the stub-backed
        // refund repository.
        loadKoinModules(module {
            single { card }
            single<WatchCompanionSession> {
                // The session's pass holder and card use case both wrap the same fake, so every
                // card read in the session ends at it.
                NfcSupportManager(context, NfcWalletChecker(context), PassRepositoryHolder(card), CardSupportUseCase(card))
            }
            single<RefundRepository> { payments }
        })
        // The type to fetch is taken from the function's return type.
        return koin.get()
    }

    @Test
    fun theCardsContractsThatMayBeRefundedAreListed() {
        // This contract differs from the one in the next test only in counterContractCount: 3
        // here, 0 there.
        val viewModel = openOnCard(
            """{"recordNumber":1,"priority":0,"contractTarif":2,"contractStatus":"01",
               "counter":{"counterStructureNumber":12,"counterContractCount":3},
               "contractValidityInfo":{"contractStartDate":"2026-01-01"},
               "contractSaleData":{"contractSaleDate":"2026-01-01","contractSaleAgent":1,"contractSaleDevice":2}}""",
        )

        // If no Data state arrives, shown is null and the comparison below fails on null.
        val shown = waitFor { viewModel.uiState.value as? RefundState.Data }
        assertEquals(
            listOf("880001" to "Navigo Jour", "880002" to "Navigo Semaine"),
            shown?.items?.map { it.articleId to it.titleOffer },
        )
    }

    @Test
    fun aCardWithNoContractLeftShowsNoContract() {
        val viewModel = openOnCard(
            """{"recordNumber":1,"priority":0,"contractTarif":2,"contractStatus":"01",
               "counter":{"counterStructureNumber":12,"counterContractCount":0},
               "contractValidityInfo":{"contractStartDate":"2026-01-01"},
               "contractSaleData":{"contractSaleDate":"2026-01-01","contractSaleAgent":1,"contractSaleDevice":2}}""",
        )

        // Waits for the first state other than Loading; with counterContractCount 0 it must be
        // NoContract.
        assertEquals(RefundState.NoContract, waitFor { viewModel.uiState.value.takeIf { it != RefundState.Loading } })
    }
}
