/*
 * Drives the card SDK's StateManager singleton and its services under Robolectric. The tests cover
 * the boot state refusing a card read, the secure element lookup with NFC on but no card agent,
 * the fall back from initialising to boot when there is no network, and a configuration request
 * that fails twice in a row. ContextProvider.applicationContext is set before each test.
 */
package com.cysafen.sdk.ugap

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.os.IBinder
import app.ipc.readiness.SdkReadinessListener
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.configure.service.ConfigurationService
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.cysafen.sdk.ugap.states.StateSDKBoot
import com.cysafen.sdk.ugap.states.StateSDKInitializing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The card SDK's start: its state machine boots, and with no secure element on the device it reports none. */
@RunWith(RobolectricTestRunner::class)
class SdkBootTest {

    /**
     * A getter, so each test reads the application Robolectric made for that test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun giveTheSdkItsContext() {
        ContextProvider.applicationContext = context
    }

    @Test
    fun theSdkBootsAndRefusesACardReadUntilASecureElementIsFound() {
        val manager = StateManager.getInstance()
        // StateSDKBoot.getInstance(manager) must return the very object the manager holds as its
        // current state.
        assertSame(StateSDKBoot.getInstance(manager), manager.currentState)

        // refusal is checked straight after startLocalOperation with no waiting, so onError is
        // expected to run before the call returns.
        var refusal: Pair<EntryPoint, EntryPointCallback>? = null
        manager.startLocalOperation(ReadParameters(SourceType.SIM), object : ReadCallback {
            override fun onStarted() {}
            override fun onReadTerminated(cardContent: CardContent?) {}
            override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
                refusal = failure to cause
            }
            override fun onTimeOut() {}
            override fun asBinder(): IBinder? = null
        })

        // In the boot state a read is refused as an unauthorized operation with an illegal-state
        // cause.
        assertEquals(EntryPoint.UNAUTHORIZED_OPERATION to EntryPointCallback.ILLEGAL_STATE, refusal)
    }

    @Test
    fun withoutTheCardAgentTheSdkFindsNoSecureElement() {
        // NFC is present and enabled and SERVICE_NFC_ID is set, so the card agent's absence is the
        // condition under test.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        Config.configMap[Config.ConfigName.SERVICE_NFC_ID] = "1"

        var seType: SEType? = null
        UICCService.getSeTypeInitialized { seType = it }
        // The main looper is idled before the result is read, so any callback posted to the main
        // thread has run.
        shadowOf(Looper.getMainLooper()).idle()

        // The agent is reported unavailable, and the type passed to the callback is NONE.
        assertFalse(UICCService.melrodex!!.isAgentAvailable)
        assertEquals(SEType.NONE, seType)
    }

    @Test
    fun initialisingWithoutANetworkFallsBackToBootAndTellsTheListener() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the initialising state finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The listener may be called from another thread, so the latch lets the test wait up to
        // five seconds for it.
        val told = CountDownLatch(1)
        var failure: EntryPoint? = null
        ContextProvider.sdkReadinessListener = object : SdkReadinessListener {
            override fun onSdkReady(entryPoint: EntryPoint) {
                failure = entryPoint
                told.countDown()
            }
            override fun asBinder(): IBinder? = null
        }
        val manager = StateManager.getInstance()

        // Moving to the initialising state is expected to report UNAVAILABLE_NETWORK to the
        // listener and put the manager back in boot.
        manager.updateCurrentState(StateSDKInitializing.getInstance(manager))

        assertTrue(told.await(5, TimeUnit.SECONDS))
        assertEquals(EntryPoint.UNAVAILABLE_NETWORK, failure)
        assertSame(StateSDKBoot.getInstance(manager), manager.currentState)
    }

    @Test
    fun aConfigurationThatCouldNotBeFetchedIsAskedForAgainOnTheNextStart() {
        // An empty configMap means no configuration is held, so each request must reach the
        // server.
        Config.configMap.clear()
        val outcomes = LinkedBlockingQueue<Any>()
        // The first lambda records a success and the second records the value it is given, and the
        // queue lets the test block until one of them arrives.
        val configuration = ConfigurationService({ outcomes.put("configured") }, { outcomes.put(it) })

        // The configuration server can't be reached: the start fails, and so does the next one, rather than going on
        // without a configuration.
        configuration.getConfigurationRequest("key", Environment.PROD)
        // poll returns null after 20 seconds, and null also fails the is check.
        assertTrue(outcomes.poll(20, TimeUnit.SECONDS) is Failure)
        configuration.getConfigurationRequest("key", Environment.PROD)
        assertTrue(outcomes.poll(20, TimeUnit.SECONDS) is Failure)
    }
}
