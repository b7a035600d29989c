package com.`is`.android.billetique.nfc.ticketing.payment.wallet

import android.view.View
import android.webkit.WebView
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.menu.MenuIdentifier
import app.resources3.ResourceIds2
import app.payment.home.StifUserPaymentHomeFragment
import com.`is`.android.billetique.nfc.dal.api.PaymentService
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdk
import server.pointKoinComposeAtThisApp
import server.signInWithMobilityAccount
import server.sisService
import server.waitFor

/**
 * My space's payment entry on the started app: the menu's route opens the payment home, and a tap on its wallet card the
 * wallet screen (WalletFragment, its layout bound through the ticketing module's data binding mapper). The screen
 * shows its loading view and opens the wallet page that the ticketing back end (the local stub) gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class WalletJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        // The ticketing screens bind the card SDK's service; the wallet page needs the network.
        bindCardSdk(RuntimeEnvironment.getApplication(), online = true)
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun thePaymentHomesWalletCardOpensTheWalletPageOfTheTicketingBackEnd() {
        server.signInWithMobilityAccount("connect-ada")
        loadKoinModules(module { single<PaymentService> { server.sisService(PaymentService::class.java) } })
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first == MenuIdentifier.MY_SPACE })
        AppScreen.idle()
        activity.openMenuItem(MenuIdentifier.MEANS_OF_PAYMENT)
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is StifUserPaymentHomeFragment)

        // A tap on the payment home's wallet card.
        val walletCard = activity.getString(ResourceIds2.walletLabel)
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, walletCard) } != null)
        assertTrue(AppScreen.click(activity, walletCard))
        val wallet = waitFor { activity.navigationController.currentFragment() as? WalletFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        val views = AppScreen.views(wallet.requireView())
        val webView = views.filterIsInstance<WebView>().single()
        assertEquals(server.baseUrl() + "wallet/wallet-1", waitFor { shadowOf(webView).lastLoadedUrl })
        // Until the page has loaded, the loading view shows in place of the web view.
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, views.single { AppScreen.idName(it) == "main_content" }.visibility)
    }
}
