/*
 * Checks on Robolectric that the my-space ticketing entries stay hidden while signed out, and that
 * after signing in against the stub server they are listed and "My demands" opens the demands
 * fragment. setUp must run in order: it redirects Koin's Compose lookup to this app, starts the
 * stub server with the test account, then adds a CaseRepository definition wired to the stub.
 * tearDown undoes the setup so the next Robolectric test starts with fresh state: it stops the
 * server, restores the Compose lookup, stops Koin and removes the Timber trees. The test drives
 * the UI through AppScreen and idles until each asynchronous step shows on screen.
 */
package com.app.idfm.feature.myspace.menu.ui

import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.cyririo.datasource.MyDemandsRemoteDataSource
import app.demands.MyDemandsFragment
import app.services.contracts.CaseRepository
import com.`is`.android.billetique.nfc.ugapdata.services.AfterSalesService
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.pointKoinComposeAtThisApp
import server.sisService
import server.startServerWithAdasAccount
import ticketing3.DefaultMyDemandsRepository

/**
 * The MY_SPACE tab's ticketing group (my_space.json's MY_ALTETRO): hidden while signed out; once Ada signs in against the
 * stub server it lists her after-sales entries, and a tap on "My demands" opens her demands' screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class MySpaceTicketingEntriesJobTest {

    /**
     * Set anew by setUp for each test and stopped in tearDown.
     */
    private lateinit var server: StubServer
    /**
     * The undo function handed back by pointKoinComposeAtThisApp; tearDown must call it before
     * Koin is stopped.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = startServerWithAdasAccount()
        // The cases' service as sisModule builds it, on the stub server's SIS path instead of the fixed sis_url port.
        val service = server.sisService(AfterSalesService::class.java)
        // Loaded after the application's Koin has started, so the demands screen resolves a
        // repository that reads the stub server's cases.
        loadKoinModules(module { single<CaseRepository> { DefaultMyDemandsRepository(MyDemandsRemoteDataSource(service)) } })
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    fun signedInTheTicketingEntriesAreListedAndMyDemandsOpensItsScreen() {
        val activity = openSignInFromMySpace()
        // The first argument is the assertion's failure message: a dump of the current screen.
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "My demands"))
        AppScreen.type(activity, "#email_input", "ada@example.org")
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        // Sign-in is a network round trip, so the looper is idled until the menu shows the entry
        // instead of asserting right away.
        idleUntil { AppScreen.findNode(activity, "My demands") != null }

        for (entry in listOf("Last validation", "Purchase receipts", "Means of payment", "Support")) {
            assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, entry))
        }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "My demands"))
        // The tap's navigation is asynchronous; the assertion below repeats the same check so a
        // timeout fails with a screen dump.
        idleUntil { activity.navigationController.currentFragment() is MyDemandsFragment }

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is MyDemandsFragment)
    }
}
