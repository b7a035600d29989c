package com.`is`.android.billetique.nfc.ticketing.home

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.nfc.NfcAdapter
import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.mobility.state.LoadState
import app.offer.TalveLix
import app.mobility.support.SupportType
import app.ticketing.state.NorreTroStates
import com.`is`.android.billetique.nfc.common.extensions.setHasShownOnboarding
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import server.bindCardSdk
import server.bindCardSdkThatTheAppStarts
import server.fitSecureElement
import talvelix.OffersState
import talvelix.TalveLixSelectionFragment
import talvelix.WalletOption
import server.pointKoinComposeAtThisApp
import ticket.nfc.NfcUnavailableFragment

/**
 * The TICKETING tab of the started app: its home (NorreTroFragment, on the view model the ticketing module binds)
 * passes the device and NFC checks on a phone whose onboarding was seen, and starts the card SDK through the
 * activity's SDK view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TicketingTabJobTest {

    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        // The ticketing onboarding was seen on an earlier visit.
        RuntimeEnvironment.getApplication().setHasShownOnboarding()
    }

    @After
    fun tearDown() {
        restore()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theTicketingTabsHomeSetsUpTheCardSdkAndFindsThePhoneOffline() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "TICKETING_IDFM" })
        val home = activity.navigationController.currentFragment() as NorreTroFragment
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Past the device and NFC checks, the home starts the card SDK: offline, its set-up reports no network.
        assertEquals(AppScreen.describe(activity), LoadState.NO_NETWORK, home.sdkViewModel.stateFlow.value)
    }

    @Test
    fun withNfcSwitchedOffTheTicketingTabAsksToSwitchItOn() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false)
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "TICKETING_IDFM" })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is NfcUnavailableFragment)
    }

    @Test
    fun whenTheCardSdkFindsNoNetworkTheHomeReportsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The app's own check sees validated internet, the SDK's finds no cellular, Wi-Fi, Ethernet or Bluetooth link.
        bindCardSdk(app, online = true)
        setNetwork(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val home = openTicketingHome()
        waitWhile { home.sdkViewModel.stateFlow.value == LoadState.INITIALIZING }
        assertEquals(LoadState.NO_NETWORK, home.sdkViewModel.stateFlow.value)
    }

    @Test
    fun onlineWithItsServerTheCardSdkStartsAndTheHomeHasItAvailable() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(0)
        try {
            bindCardSdkThatTheAppStarts(app, server)
            val home = openTicketingHome()
            waitWhile { home.sdkViewModel.stateFlow.value == LoadState.INITIALIZING }
            assertEquals(LoadState.AVAILABLE, home.sdkViewModel.stateFlow.value)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aFreshPhoneWithNoSecureElementForTicketsIsShownAsIncompatible() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(0)
        try {
            bindCardSdkThatTheAppStarts(app, server)
            // A phone that can emulate a card: its external card is eligible and initialised, which is no secure element.
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
            val home = openTicketingHome()
            waitWhile { home.sdkViewModel.stateFlow.value == LoadState.INITIALIZING }
            // No support is initialised on a fresh phone: the home loads the supports itself once the SDK is up.
            assertEquals(false, home.viewModel.hasSupport())
            waitWhile { home.viewModel.uiState.value.seState == NorreTroStates.SeState.Loading }
            // No SIM agent, eSE or HCE wallet on this phone; its external card can still be read.
            assertEquals(NorreTroStates.SeState.Incompatible, home.viewModel.uiState.value.seState)
            assertEquals(NorreTroStates.EcState.Initialised, home.viewModel.uiState.value.ecState)
        } finally {
            server.stop()
        }
    }

    @Test
    fun onAPhoneWithAnEmbeddedSecureElementTheHomeLoadsItsContractsAndBuyingOffersItsTicketTypes() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(0)
        try {
            bindCardSdkThatTheAppStarts(app, server)
            // The NFC agent binds the stand-in eSE, where the app's service has no instance yet: the SDK installs it.
            fitSecureElement(app)
            val home = openTicketingHome()
            waitWhile { home.viewModel.uiState.value.seState !is NorreTroStates.SeState.Data }
            // The SE card lists the eSE's contract (the stand-in's annual pass).
            val loaded = home.viewModel.uiState.value.seState as NorreTroStates.SeState.Data
            assertEquals(SupportType.ESE, loaded.selectedSupport)
            assertEquals(listOf("Annual pass"), loaded.contracts.map { it.titleName })
            // Buy ticket (as the home's initial action, which its links hand it): the ticket types of the offers that the
            // back end builds for the eSE's card, with the phone's validation reminder.
            val activity = home.requireActivity() as MainCalbeRio
            home.arguments = android.os.Bundle().apply { putString(NorreTroFragment.ARG_INITIAL_ACTION, "BUY_TICKET") }
            home.notifyArgumentsChanged()
            shadowOf(Looper.getMainLooper()).idle()
            val types = activity.navigationController.currentFragment() as TalveLixSelectionFragment
            waitWhile { types.viewModel.viewState.value !is OffersState.Data }
            val offered = types.viewModel.viewState.value as? OffersState.Data
            assertTrue(types.viewModel.viewState.value.toString(), offered?.offerValidationReminder is WalletOption.Phone)
            // The built offer, the annual pass, is a pass: that type can be bought.
            assertEquals(listOf(TalveLix.PASS), offered!!.items.filter { it.available }.map { it.type })
        } finally {
            server.stop()
        }
    }

    private fun openTicketingHome(): NorreTroFragment {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "TICKETING_IDFM" })
        return activity.navigationController.currentFragment() as NorreTroFragment
    }

    private fun setNetwork(vararg capability: Int, transport: Int? = null) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        capability.forEach { shadowOf(capabilities).addCapability(it) }
        transport?.let { shadowOf(capabilities).addTransportType(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun waitWhile(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun onlineACardSdkThatCannotBeSetUpTakesTheHomeToTheErrorScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Online (validated internet over Wi-Fi, as the app's and the SDK's checks ask), but the SDK has no base address set:
        // its start stops on its configuration.
        bindCardSdk(app, online = true)
        setNetwork(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            transport = NetworkCapabilities.TRANSPORT_WIFI)
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "TICKETING_IDFM" })
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.navigationController.currentFragment() is NorreTroFragment && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The failed set-up is reported, not taken for an available SDK with the home's cards on it.
        assertEquals(AppScreen.describe(activity), "GenericErrorFragment",
            activity.navigationController.currentFragment()?.javaClass?.simpleName)
    }
}
