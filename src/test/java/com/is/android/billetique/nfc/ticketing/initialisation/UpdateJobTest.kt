package com.`is`.android.billetique.nfc.ticketing.initialisation

import android.content.Context
import android.os.Looper
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * The card SDK's update (the update view model as the ticketing module binds it, over the card
 * repository): an update the SDK cannot run is reported as a failure and never as done.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = MainApplication::class)
class UpdateJobTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        bindCardSdk(context, online = true)
    }

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun anUpdateBeforeTheCardSdkIsSetUpIsReportedAsAFailure() {
        val update = KoinJavaComponent.getKoin().get<UpdateViewModel>()
        update.update()
        // The binding and the SDK's answer arrive through the main looper, which the test thread runs.
        val deadline = System.currentTimeMillis() + 10_000
        while (update.errorEvent.value == null && update.updateDone.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(update.errorEvent.value)
        assertNull(update.updateDone.value)
    }
}
