package cylatro

import app.calypso.SupportContent
import app.cardmap.toCardData
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.answering
import server.waitFor

/**
 * The menu's validation history (CylaTroViewModel as the ticketing module binds it): the support's card is read and
 * its validations are listed newest first, each with the ticket it was made with; one made before that ticket was
 * sold has none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CylaTroJobTest {

    private val card = """{"contracts":[
        {"recordNumber":1,"priority":0,"contractTarif":2,"contractStatus":"01",
         "counter":{"counterStructureNumber":12,"counterContractCount":3},
         "contractValidityInfo":{"contractStartDate":"2026-01-01"},
         "contractSaleData":{"contractSaleDate":"2026-01-01","contractSaleAgent":1,"contractSaleDevice":2},
         "contractDescriptionsMap":{"fr":{"title":"Carnet"},"en":{"title":"Carnet"}}}],
        "events":[
        {"eventDate":"2025-12-30","eventTime":"18:40","event":{"eventCode":"01","eventContractPointer":1}},
        {"eventDate":"2026-03-02","eventTime":"08:15","event":{"eventCode":"01","eventContractPointer":1}}]}"""

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theCardsValidationsAreListedNewestFirstWithTheirTicket() {
        val content = SupportContent("card-1", Gson().fromJson(card, CardContent::class.java).toCardData())
        loadKoinModules(module {
            single { answering<NfcSupportRepository> { if (it == "fetchContractWithRetry") Result.Success(content) else null } }
        })
        val history = KoinJavaComponent.getKoin().get<CylaTroViewModel>()

        history.loadSeContracts()
        val shown = waitFor { history.contractsLiveData.value }!!

        assertEquals(listOf("2026-03-02", "2025-12-30"), shown.map { it.date })
        assertEquals(listOf("Carnet", null), shown.map { it.title })
        assertFalse(history.emptyState.get())
        assertEquals(false, history.loadingLiveData.value)
    }
}
