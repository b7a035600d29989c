package com.`is`.android.billetique.nfc.ticketing.nl.account

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.config3.AppScreen
import app.config3.MainApplication
import app.resources4.StyleIds
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp
import server.signInWithMobilityAccount
import server.waitFor

/**
 * The mobility account screen that the personal info screen opens by its class name: for the signed-in user it shows
 * her name and postal address as the mobility account server (the local stub) gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlUpdateMobilityAccountJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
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
    fun theSignedInUsersNameAndPostalAddressAreShown() {
        server.signInWithMobilityAccount("connect-ada")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(StyleIds.AppTheme) }.setup().get()
        // Opened as PersonalInfoFragment opens it: by its class name.
        val screen = Class.forName("com.is.android.billetique.nfc.ticketing.nl.account.NlUpdateMobilityAccountFragment")
            .getDeclaredConstructor().newInstance() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        waitFor { AppScreen.findNode(activity, "Lovelace") }
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Lovelace") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "12 rue de la Gare\n75010 Paris\nFR") != null)
    }
}
