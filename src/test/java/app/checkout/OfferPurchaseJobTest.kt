/*
 * Drives the started app from the buy entry point to the login prompt, with the support's sales
 * offers set by the test. setUp points Koin's Compose lookup at this app and binds the card SDK.
 * sellOnTheSupport then swaps the support repository for a proxy that serves a fixed store and
 * hands every other call to the app's own repository. The test opens the kind selection and taps
 * the passes. It then checks that only passes are listed, taps one and expects the login screen
 * with that offer still selected in the list's view model.
 */
package app.checkout

import alvinex.InciteToLoginFragment
import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.offer.OffersStoreKey
import app.offer.TalveLix
import app.offer.UnitPriceOffer
import app.resources3.ResourceIds2
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.bindCardSdk
import server.pointKoinComposeAtThisApp
import talvelix.TalveLixSelectionFragment

/**
 * Buying a ticket in the started app, as the ticketing home's buy action opens it (OfferListFragment.newInstance):
 * the kinds on sale, then the passes of the support's sales offers; a tap on one starts its purchase, which asks a
 * visitor to sign in first with the offer kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OfferPurchaseJobTest {

    /**
     * Returned by pointKoinComposeAtThisApp and called in tearDown to undo that change.
     */
    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        bindCardSdk(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // The Compose lookup is restored while Koin is still running, and only then stopped.
        restore()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * The same JSON shape the offer list reads; the price is in cents.
     */
    private fun offer(productId: Int, title: String, type: TalveLix): UnitPriceOffer {
        val text = """{"longDesc":"$title","shortDesc":"","title":"$title","resources":[]}"""
        return Gson().fromJson("""{"articleId":$productId,"productId":$productId,"titleOffer":"$title","unitPrice":750,
            "talveLix":"${type.name}","description":{"fr":$text,"en":$text,"de":$text,"es":$text}}""", UnitPriceOffer::class.java)
    }

    /** The card repository of the started app, with the support's sales offers given here. */
    private fun sellOnTheSupport(vararg offers: UnitPriceOffer) {
        // The real repository is taken before the replacement is loaded, so the proxy delegates to
        // the app's instance and not to itself.
        val real = KoinJavaComponent.getKoin().get<NfcSupportRepository>()
        val store = StoreBuilder.from(
            Fetcher.of<OffersStoreKey, Result<List<app.offer.Offer>>> { Result.Success(offers.toList()) }
        ).build()
        // args is null for methods without parameters, hence the empty array;
        // InvocationTargetException is unwrapped so callers get the real repository's own
        // exception.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            if (method.name == "observeSupportedCards") store
            else try { method.invoke(real, *(args ?: emptyArray())) } catch (e: InvocationTargetException) { throw e.targetException }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
    }

    /**
     * Up to 300 rounds of running the main looper and sleeping 20 ms; on failure the message is
     * the screen's description.
     */
    private fun idleUntil(activity: MainCalbeRio, condition: () -> Boolean) {
        var tries = 0
        while (!condition() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(AppScreen.describe(activity), condition())
    }

    @Test
    fun aPassChosenAmongTheSupportsOffersStartsItsPurchase() {
        sellOnTheSupport(offer(3, "Year pass", TalveLix.PASS), offer(20491, "Single ticket", TalveLix.UNITARY), offer(15, "Month pass", TalveLix.PASS))
        val activity = AppScreen.launch() as MainCalbeRio
        val navigation = activity.navigationController

        // The list first shows the selection of kinds, so the test waits for that fragment and the
        // passes entry.
        navigation.navigateTo(OfferListFragment.newInstance(false))
        val passes = activity.getString(ResourceIds2.passTitle)
        idleUntil(activity) { navigation.currentFragment() is TalveLixSelectionFragment && AppScreen.findNode(activity, passes) != null }
        assertTrue(AppScreen.click(activity, passes))

        idleUntil(activity) { AppScreen.findNode(activity, "Month pass") != null }
        // The list fragment is kept now because after the tap the current fragment is the login
        // screen, yet its view model must still be read.
        val list = navigation.currentFragment() as OfferListFragment
        val texts = AppScreen.composeTexts(activity).joinToString("\n")
        // The joined screen texts serve as the failure message.
        assertTrue(texts, "Year pass" in texts && "Single ticket" !in texts)

        assertTrue(AppScreen.click(activity, "Month pass"))
        idleUntil(activity) { navigation.currentFragment() is InciteToLoginFragment }
        // Article 15 is the month pass, so the tapped offer is the one kept for after sign-in.
        assertEquals(15, list.viewModel.findSelectedOffer()?.articleId)
    }
}
