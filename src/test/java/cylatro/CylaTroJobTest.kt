/*
 * Drives the validation-history screen and its view model with the NfcSupportRepository binding
 * replaced by one built with answering, whose handler returns the card parsed from JSON for
 * fetchContractWithRetry and null for every other method. A SIM support marked initialised is set
 * on the WatchCompanionSession before the screen or the view model is obtained. The first test
 * checks the rows, the adapter count and which parts of the shared layout show. The second gives
 * the read an error result and checks that the loading flag ends at false.
 */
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
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.companion.WatchCompanionSession
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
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
 * The menu's validation history (CylaTroFragment on its view model as the ticketing module binds it): the
 * initialised support's card is read and its validations are listed newest first, each with the ticket it was made
 * with; one made before that ticket was sold has none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CylaTroJobTest {

    /**
     * One contract record and two events that both point to record 1. The contract's sale date
     * falls between the two event dates.
     */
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
        // Gson parses the JSON into the SDK's CardContent, toCardData converts it, and the result
        // is wrapped in SupportContent with card-1.
        val content = SupportContent("card-1", Gson().fromJson(card, CardContent::class.java).toCardData())
        loadKoinModules(module {
            // It is bound as a single, so every get of NfcSupportRepository in this test receives
            // the same object.
            single { answering<NfcSupportRepository> { if (it == "fetchContractWithRetry") Result.Success(content) else null } }
        })
        // This phone's SIM holds the initialised ticketing support.
        KoinJavaComponent.getKoin().get<WatchCompanionSession>()
            .setSupportedTypes(listOf(SupportStatus(SupportType.SIM, InitState.INITIALIZED_UICC, CauseCode.NO_CAUSE, InitState.ELIGIBLE)))
        // The Material theme and then the app's style are applied before setup creates the
        // activity. Passing true to applyStyle lets the app style's values replace those already
        // set.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            it.get().theme.applyStyle(app.resources4.StyleIds.AppTheme, true)
        }.setup().get()
        val screen = CylaTroFragment()
        // commitNow attaches the fragment synchronously, so its view exists before the waits and
        // assertions below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        // waitFor polls until the live data holds a list. The main looper is then idled so the
        // adapter and the views catch up with that list.
        val shown = waitFor { screen.viewModel.contractsLiveData.value }!!
        ShadowLooper.idleMainLooper()
        // The events come out newest first: 2026-03-02 before 2025-12-30, the reverse of their
        // order in the JSON.
        assertEquals(listOf("2026-03-02", "2025-12-30"), shown.map { it.date })
        // The 2025-12-30 event comes before the contract's sale date of 2026-01-01, so its title
        // is null.
        assertEquals(listOf("Carnet", null), shown.map { it.title })
        // The adapter holds one row per validation.
        assertEquals(2, screen.adapter.itemCount)
        // The layout gives the list its layout manager and the empty state its text.
        assertTrue(screen.binding.recyclerView.layoutManager != null)
        // The empty-state text is filled even though it stays hidden.
        assertTrue(screen.binding.noDataText.text.isNotEmpty())
        // With data present, the data container shows, while the empty text and the footer stay
        // hidden.
        assertTrue(screen.binding.dataContainer.isVisible)
        assertFalse(screen.binding.noDataText.isVisible)
        assertFalse(screen.binding.includedFooter.root.isVisible)
        // The support choice's confirm button and error panel, which share the layout, stay off this screen.
        assertFalse(screen.binding.actionButton.isShown || screen.binding.toolbarBinding.root.isShown)
    }

    @Test
    fun aCardThatCannotBeReadEndsTheLoading() {
        loadKoinModules(module {
            // Here the read gives an error result instead of a card.
            single { answering<NfcSupportRepository> { if (it == "fetchContractWithRetry") Result.Error(Exception("no card")) else null } }
        })
        KoinJavaComponent.getKoin().get<WatchCompanionSession>()
            .setSupportedTypes(listOf(SupportStatus(SupportType.SIM, InitState.INITIALIZED_UICC, CauseCode.NO_CAUSE, InitState.ELIGIBLE)))
        // The view model is taken straight from Koin, with no fragment around it.
        val history = KoinJavaComponent.getKoin().get<CylaTroViewModel>()

        history.loadSeContracts()
        // takeIf turns true into null, so waitFor keeps polling while loading is true. It returns
        // only once the value reads false, which the assertion then compares.
        assertEquals(false, waitFor { history.loadingLiveData.value?.takeIf { !it } })
    }
}
