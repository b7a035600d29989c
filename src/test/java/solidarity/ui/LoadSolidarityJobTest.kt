/*
 * Tests the solidarity load in two ways. In the launched app, the solidarity profile menu item
 * must reach LoadSolidarityFragment, and its idle button must add a CardReaderFragment.
 * Separately, LoadSolidarityViewModel is resolved from Koin with NfcSupportRepository replaced by
 * a proxy, whose card read and write results each case fixes. Every wait goes through waitFor,
 * which runs the main looper for up to 10 seconds and gives null on timeout.
 */
package solidarity.ui

import app.cardreader2.CardReaderFragment
import app.config3.AppScreen
import app.config3.MainApplication
import app.menu.MenuIdentifier
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import app.ticketing.error.PaymentFailure
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.views.MainCalbeRio
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import server.waitFor

/**
 * The solidarity card load (my space's solidarity profile entry): the menu opens LoadSolidarityFragment, whose first
 * card sends the user to the card reader; its view model (as the ticketing module binds it) finds the card's pending
 * operation, writes it, and reads the fare level from the written product's label.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LoadSolidarityJobTest {

    /**
     * Only the screen test sets this, so for the view-model test it stays null and tearDown skips
     * the restore.
     */
    private var restoreKoinCompose: (() -> Unit)? = null

    @After
    fun tearDown() {
        restoreKoinCompose?.invoke()
        // Koin stops after the compose locals are restored, so the next test's app starts a fresh
        // Koin.
        stopKoin()
    }

    @Test
    fun theSolidarityEntryOpensTheLoadScreenWhoseButtonOpensTheCardReader() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        val activity = AppScreen.launch() as MainCalbeRio

        activity.openMenuItem(MenuIdentifier.SOLIDARITY_PROFILE)
        // On timeout waitFor gives null, and the elvis turns that into a failure carrying the
        // screen's description.
        waitFor { activity.navigationController.currentFragment() as? LoadSolidarityFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, "Idle title") } != null)

        assertTrue(AppScreen.click(activity, "Idle button"))
        // takeIf turns false into null so waitFor keeps looping; only true ends the wait.
        assertTrue(waitFor { activity.navigationController.hasFragment(CardReaderFragment::class.java).takeIf { it } } == true)
    }

    /**
     * Each label gives one descriptor, and a null label gives one with no product code. For
     * example, written(null, "X") has two descriptors, only the second labelled, both on action 0
     * and the first ActionType, and the operation is DELIVERED.
     */
    private fun written(vararg labels: String?) = StifOperationDetails(
        "card-1",
        labels.map { StifOperationDescriptor(0, StifOperationDescriptor.ActionType.values().first(), it?.let { StifOperationDetails.ProductCode(it) }) },
        OperationStatus.DELIVERED,
    )

    private fun loadWith(card: Result<PendingOperation>, write: Result<StifOperationDetails>): LoadSolidarityViewModel {
        // The offers store's fetcher always fails with IOException("offline"), so no offers are
        // ever available.
        val offers = StoreBuilder.from(Fetcher.of { _: OffersStoreKey -> Result.Error(IOException("offline")) as Result<List<Offer>> }).build()
        // The proxy answers three methods by name; any other method returns null. For a suspend
        // method, the returned value is taken as its immediate result.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "readCardData" -> card
                "observeSupportedCards" -> offers
                "executeOperation" -> write
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        // The view model is resolved after the proxy's module is loaded, so each case's resolution
        // sees that case's support.
        return KoinJavaComponent.getKoin().get()
    }

    @Test
    fun thePendingOperationIsWrittenAndItsLabelGivesTheFareLevelElseNotFoundOrTheError() {
        val pending = Result.Success(PendingOperation.Pending("op-7", listOf(PendingType.Reload), null))
        var load = loadWith(pending, Result.Success(written(null, "Tarif solidarit\u00e9 75 %")))
        // Reading the card must lead to HasPending with the pending operation's id, "op-7".
        load.getPendingOnPassScanned()
        assertEquals(LoadState.HasPending("op-7"), waitFor { load.state.value as? LoadState.HasPending })
        load.writePendingOnPassScanned("op-7")
        // The first labelled product counts.
        assertEquals(SolidarityDiscount.SEVENTY_FIVE, waitFor { (load.state.value as? LoadState.ProfileOperationWrittenSuccess)?.profile })

        // This write starts from the operation id without a card read first; the label "Tarif
        // GRATUITÉ" must map to FREE.
        load = loadWith(pending, Result.Success(written("Tarif GRATUIT\u00c9")))
        load.writePendingOnPassScanned("op-7")
        assertEquals(SolidarityDiscount.FREE, waitFor { (load.state.value as? LoadState.ProfileOperationWrittenSuccess)?.profile })

        // A written label with no fare level gives NotFound rather than a profile.
        load = loadWith(pending, Result.Success(written("Navigo mois")))
        load.writePendingOnPassScanned("op-7")
        assertEquals(LoadState.NotFound, waitFor { load.state.value.takeIf { it == LoadState.NotFound } })

        // The failing card read must end in the default payment failure; this case calls only
        // getPendingOnPassScanned, so the write result is never requested.
        load = loadWith(Result.Error(IOException("card lost")), Result.Error(IOException("card lost")))
        load.getPendingOnPassScanned()
        assertEquals(LoadState.Error(PaymentFailure.default), waitFor { load.state.value as? LoadState.Error })
    }
}
