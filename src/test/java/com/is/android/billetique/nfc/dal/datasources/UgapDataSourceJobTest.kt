/*
 * Runs the NFC data source against the card SDK service the started application binds, with a
 * fresh source built in each setUp. Each command starts on an IO coroutine while the test thread
 * pumps the main looper, because the binding and the SDK's answers are delivered there. Without
 * that pumping, a command would sit until its deadline. Koin is stopped and Timber uprooted after
 * each test, so global state from one run does not reach the next.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import app.config3.MainApplication
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.watch.util.WatchDelegateImpl
import com.app.idfm.keys.IdfmUgapConfigurationKeyProvider
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.util.SettingsEndpointProvider
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import server.bindCardSdk

/**
 * The NFC data source of the ticketing screens: it binds the SDK's ServiceEntryPoint (declared in the
 * manifest) and runs each command through the entry point it hands out, with the logger, settings and
 * watch link of the started application.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = MainApplication::class)
class UgapDataSourceJobTest {

    /**
     * A getter, so each use reads the application Robolectric currently holds for this test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Built anew in setUp before every test.
     */
    private lateinit var source: UgapDataSource

    @Before
    fun setUp() {
        // bindCardSdk runs first, ahead of every Koin lookup below.
        bindCardSdk(context)
        // The global Koin instance; each koin.get() below resolves the type its parameter needs
        // from it.
        val koin = KoinJavaComponent.getKoin()
        source = UgapDataSource(
            context,
            SdkLogger(context, koin.get()),
            PreferenceManager.getDefaultSharedPreferences(context),
            koin.get<SettingsEndpointProvider>(),
            // Built here: its module (idfmEnvProviderModule) stays out with the SIS and SAV key providers beside it.
            IdfmUgapConfigurationKeyProvider(),
            WatchDelegateImpl(context, TicketingNfcManager(context), koin.get(), Gson())
        )
    }

    /**
     * Koin's global context and Timber's planted trees both outlive a test, so they are torn down
     * here.
     */
    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theStatusOfAPhoneWithoutSecureElementIsNotInitialisedAndNotEligible() {
        // Only the ESE support is requested. On the Robolectric phone it comes back as
        // NOT_INITIALIZED and NOT_ELIGIBLE.
        val result = run { source.getStatus(GetStatusParameters(arrayListOf(SourceType.ESE))) }

        // single throws when the list has no ESE entry or more than one, so a missing or
        // duplicated status fails the test here.
        val ese = (result as Result.Success).data.single { it.supportType == TicketingSupportType.ESE }
        assertEquals(StatusCode.NOT_INITIALIZED, ese.status)
        assertEquals(StatusCode.NOT_ELIGIBLE, ese.eligibility)
    }

    @Test
    fun choosingTheActiveSupportBeforeTheSdkIsInitialisedFails() {
        // Choosing the SIM before any SDK initialisation comes back as an Error wrapping a
        // UgapException with SDK_NOT_INITIALIZED, not as a thrown exception.
        val result = run { source.setActiveApplet(SetAppletParameters(SourceType.SIM)) }

        val failure = (result as Result.Error).exception as UgapException
        assertEquals(FailureCode.SDK_NOT_INITIALIZED, failure.failure)
    }

    @Test
    fun aCommandWhoseServiceNeverBindsTimesOut() {
        // Marking ServiceEntryPoint unbindable makes Robolectric refuse the bind, so the source
        // never receives an entry point.
        shadowOf(context as Application).declareComponentUnbindable(ComponentName(context, ServiceEntryPoint::class.java))
        // Waits 15 seconds instead of the default 10, leaving room for the source's own timeout to
        // answer with TIMEOUT before this loop gives up.
        val result = run(15_000) { source.getActiveApplet() }

        assertEquals(FailureCode.TIMEOUT, ((result as Result.Error).exception as UgapException).failure)
    }

    // The binding and the SDK's answers arrive through the main looper, which the test thread runs.
    private fun <T> run(waitMs: Long = 10_000, command: suspend () -> T): T {
        // Runs the command off the test thread, which keeps this thread free to pump the main
        // looper.
        val answer = CoroutineScope(Dispatchers.IO).async { command() }
        // Each pass runs whatever the main looper has queued, then sleeps 20 ms. The loop ends
        // when the answer completes or waitMs has passed, which for the default 10 000 ms is about
        // 500 passes at most.
        val deadline = System.currentTimeMillis() + waitMs
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // getCompleted throws if the deferred is still running, so a command unfinished at the
        // deadline fails the test instead of blocking. It is an experimental coroutines API, hence
        // the suppression.
        @Suppress("OPT_IN_USAGE")
        return answer.getCompleted()
    }
}
