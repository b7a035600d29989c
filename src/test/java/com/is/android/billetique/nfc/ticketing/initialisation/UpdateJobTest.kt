package com.`is`.android.billetique.nfc.ticketing.initialisation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.Settings
import app.config3.MainApplication
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.cysafen.sdk.ugap.configure.model.Config
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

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
        ContextProvider.applicationContext = context
        com.cysafen.sdk.ugap.events.sdk.config.Config.context = context
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        Config.configMap[Config.ConfigName.SERVICE_NFC_ID] = "1"
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val service = Robolectric.buildService(ServiceEntryPoint::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(context, ServiceEntryPoint::class.java), service.onBind(Intent())
        )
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
