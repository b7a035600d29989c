package com.`is`.android.billetique.nfc.ticketing.nl.preferences

import app.config3.AppScreen
import app.config3.MainApplication
import nl.zennenex.consumption.NlPreferencesConsumption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * The consumption alert's preferences (NlPreferencesViewModel as the ticketing module binds it, the screen the NL home
 * and the alerts settings open), over the SIS client against the stub server: the contract's alert starts off, the
 * user switches it on at a threshold, confirms, and the reopened screen reads the saved alert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlPreferencesJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        // WorkManager (the switched-off alert's save) starts with the manifest's providers, as at the app's start.
        AppScreen.startProviders()
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun preferencesScreen() = KoinJavaComponent.getKoin().get<NlPreferencesViewModel>().apply { initState() }

    @Test
    fun anAlertSwitchedOnAtAThresholdIsSavedOnConfirmAndReadBack() {
        val screen = preferencesScreen()
        val loaded = waitFor { screen.consumptionState.value.prefsConsumption }
        assertEquals(false, loaded?.isAlertActive)

        screen.onEvent(NlPreferencesAction.AlertActive(true))
        screen.onEvent(NlPreferencesAction.AlertValue(3000))
        assertEquals(true, screen.submittingFlow.value)
        screen.onEvent(NlPreferencesAction.Back)
        assertEquals(true, waitFor { screen.welcomeState.value.showAlertValueUpdate.takeIf { it } })

        screen.confirmConsumptionChange()
        assertEquals(true, waitFor { screen.welcomeState.value.updateResult })

        val reopened = preferencesScreen()
        val saved = waitFor { reopened.consumptionState.value.prefsConsumption as? NlPreferencesConsumption.NlPreferencesConsumptionActive }
        assertEquals(3000, saved?.alertValue)
    }
}
