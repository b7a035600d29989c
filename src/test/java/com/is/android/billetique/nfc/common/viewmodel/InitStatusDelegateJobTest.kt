package com.`is`.android.billetique.nfc.common.viewmodel

import android.content.Context
import android.os.Looper
import app.config3.MainApplication
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
 * The support statuses the ticketing screens read (InitStatusDelegate, as the ticketing back end module binds it):
 * the card SDK's answer, read through the card repository, is what the delegate reports and keeps.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = MainApplication::class)
class InitStatusDelegateJobTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        bindCardSdk(context)
    }

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theDelegateReportsTheStatusesTheCardSdkGives() {
        val koin = KoinJavaComponent.getKoin()
        val delegate = koin.get<InitStatusDelegate>()
        assertSame(delegate, koin.get<InitStatusDelegate>())

        val statuses = (run { koin.get<UgapRepository>().getStatus() } as Result.Success).data
        delegate.retainStatuses(statuses)

        assertEquals(StatusCode.NOT_INITIALIZED, delegate.eseSupport.status)
        assertFalse(delegate.isEligibleSe())
        assertFalse(delegate.hasInitializedSupport())
        val hce = statuses.single { it.supportType == TicketingSupportType.HCE }
        assertEquals(hce.cause, delegate.hceSupport.cause)
        assertEquals(hce.eligibility, delegate.hceSupport.eligibility)
        assertEquals(TicketingSupportType.SIM, delegate.selectedSupport.type)
        // Before the SDK is set up, asking it for the active support gives none.
        assertNull(run { delegate.getActiveSupport() })
    }

    // The binding and the SDK's answers arrive through the main looper, which the test thread runs.
    private fun <T> run(command: suspend () -> T): T {
        val answer = CoroutineScope(Dispatchers.IO).async { command() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("OPT_IN_USAGE")
        return answer.getCompleted()
    }
}
