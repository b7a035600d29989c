/*
 * Starts the real MainApplication under Robolectric, stores settings, then reads four environment
 * enums from its global Koin. The stored server address picks the environment of every back end.
 * The SIS_ENV and SIG_ENV keys each move only some of them: with SIS_ENV the tests expect Env and
 * AppEnvironment to follow it while SIG and the session stay on the address's choice, and SIG_ENV
 * moves only SigEnvironment. Settings are written before the first koin.get, and Koin is stopped
 * after each test.
 */
package app.di24

import app.config3.MainApplication
import app.util.getPreferences
import com.`is`.android.R
import environment.AppEnvironment
import environment.Env
import environment.SessionEnvironment
import environment.SigEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The ticketing back ends' environments as the started application's Koin resolves them (app.di24.appModule):
 * from the stored server address (app.environment's EndpointProvider), each overridable by its own setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TicketingEnvironmentsJobTest {

    @After
    fun stopTheApplicationsKoin() {
        // Robolectric creates the application for each test while Koin is global, so Koin is
        // stopped here. uprootAll then removes every Timber tree.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * A getter, so each access reads the Koin current at that moment.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    private fun store(key: String, value: String) {
        // commit writes synchronously, so the value is stored before the next get reads it.
        RuntimeEnvironment.getApplication().getPreferences()!!.edit().putString(key, value).commit()
    }

    @Test
    fun anAddressOfNoTestEnvironmentIsProductionEverywhere() {
        // An address matching no test environment sends all four back ends to PROD. Env's label
        // resource then reads back as that same address with "sis/" appended.
        store("KEY_ADDRESS_IP_CUSTOM_2", "http://localhost:8089/")
        assertEquals(Env.PROD, koin.get<Env>())
        assertEquals(SigEnvironment.PROD, koin.get<SigEnvironment>())
        assertEquals(SessionEnvironment.PROD, koin.get<SessionEnvironment>())
        assertEquals(AppEnvironment.PROD, koin.get<AppEnvironment>())
        val app = RuntimeEnvironment.getApplication()
        assertEquals("http://localhost:8089/sis/", app.getString(koin.get<Env>().labelResource))
    }

    @Test
    fun theDevAddressPicksEachBackEndsFirstQualificationAndSisEnvOverridesSisAndSav() {
        val app = RuntimeEnvironment.getApplication()
        store("KEY_ADDRESS_IP_CUSTOM_2", app.getString(R.string.server_address_default_dev))
        store("SIS_ENV", "FORMATION")
        assertEquals(Env.FORMATION, koin.get<Env>())
        assertEquals(AppEnvironment.FORMATION, koin.get<AppEnvironment>())
        // SIS_ENV leaves SIG and the card SDK on the address's environment.
        assertEquals(SigEnvironment.DEV, koin.get<SigEnvironment>())
        assertEquals(SessionEnvironment.QA, koin.get<SessionEnvironment>())
    }

    @Test
    fun theRecetteAddressGoesToTheThirdQualificationAndSigEnvOverridesSig() {
        val app = RuntimeEnvironment.getApplication()
        store("KEY_ADDRESS_IP_CUSTOM_2", app.getString(R.string.recetteEnvironment))
        store("SIG_ENV", "PTF_SIS")
        assertEquals(Env.QLF3, koin.get<Env>())
        assertEquals(SessionEnvironment.QA3, koin.get<SessionEnvironment>())
        assertEquals(SigEnvironment.PTF_SIS, koin.get<SigEnvironment>())
    }
}
