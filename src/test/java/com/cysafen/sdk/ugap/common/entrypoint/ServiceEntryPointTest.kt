/*
 * Exercises the SDK's app entry in two ways. First, Robolectric builds and binds
 * ServiceEntryPoint, and its CardReader is asked for the embedded secure element's status with no
 * network and no card agent. Second, a CardReader made directly looks up field and contract texts
 * in reference data written to shared preferences first. Both ContextProvider and the events
 * Config receive the application before each test.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.Settings
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's app entry: the bound ServiceEntryPoint hands out the CardReader that the app's requests go through. */
@RunWith(RobolectricTestRunner::class)
class ServiceEntryPointTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun storesReadTheApplication() {
        ContextProvider.applicationContext = context
        com.cysafen.sdk.ugap.events.sdk.config.Config.context = context
    }

    @Test
    fun theBoundEntryReportsNoSecureElementWithoutTheCardAgent() {
        // No network, NFC present and on, a service NFC id and a device id are all set, so the
        // request runs with only the card agent missing.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        Config.configMap[Config.ConfigName.SERVICE_NFC_ID] = "1"
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        // create() runs onCreate, and onBind's result is cast to LocalBinder to reach the reader
        // in the same process.
        val service = Robolectric.buildService(ServiceEntryPoint::class.java).create().get()
        val reader = (service.onBind(Intent()) as ServiceEntryPoint.LocalBinder).service

        var answer: EntryPointStatus? = null
        // Only the eSE support is asked for.
        reader.requestStatus(GetStatusParameters(arrayListOf(SourceType.ESE)), object : EntryPointListener {
            override fun onSuccess(status: EntryPointStatus) {
                answer = status
            }

            // Any error fails the test, because a status is expected as a success even without a
            // secure element.
            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = throw AssertionError("$failure $cause")

            override fun onCancelled(event: String?) {}
        })
        // The answer arrives asynchronously, so the main looper is idled in 20 ms steps for up to
        // five seconds.
        val deadline = System.currentTimeMillis() + 5000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // If there is no answer, or it is not StatusRetrieved, this cast or the single call
        // throws.
        val ese = (answer as EntryPointStatus.StatusRetrieved).supportStatuses
            .single { it.supportType == TicketingSupportType.ESE }
        // The eSE is reported as not initialised and not eligible.
        assertEquals(StatusCode.NOT_INITIALIZED, ese.status)
        assertEquals(StatusCode.NOT_ELIGIBLE, ese.eligibility)
    }

    @Test
    fun cardFieldsAndContractsAreLookedUpInTheStoredReferenceData() {
        // Zone id 26 and product 1F are written with commit, so they are on disk before the reader
        // is made.
        context.getSharedPreferences("sdk-idfm_pref", Context.MODE_PRIVATE).edit()
            .putString("CONTRACT_VALIDITY_ZONES", """[{"id":26,"value":"Zones 1-5"}]""")
            .putString("PRODUCTS", """[{"productId":"1F","description":{"fr":{"title":"Navigo"}}}]""")
            .commit()
        val reader = app.applet.CardReader()

        // Hex 1A is 26, the id stored with "Zones 1-5". 1B is 27, which is not stored, and gives
        // an empty string.
        assertEquals("Zones 1-5", reader.fieldTranslation("ContractValidityZones", "1A"))
        assertEquals("", reader.fieldTranslation("ContractValidityZones", "1B"))
        // A field with no stored table also gives empty text.
        assertEquals("", reader.fieldTranslation("ContractStatus", "1A"))
        // A value that is not hex gives empty text rather than an exception.
        assertEquals("", reader.fieldTranslation("ContractValidityZones", "zz"))
        // 31 is 0x1F, the stored productId 1F, whose description has only the language fr. 32 is
        // 0x20, which has no product, and gives null.
        assertEquals(setOf("fr"), reader.contractDescriptions(31)!!.keys)
        assertNull(reader.contractDescriptions(32))
    }
}
