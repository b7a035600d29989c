/*
 * Checks HceClient's eligibility answer on devices that fail a local requirement. checkEligibility
 * builds a client, records the action and response passed to an OnHceClientListener, and calls
 * checkEligibility. Before that, each test sets the NFC feature through Robolectric shadows, and
 * the second test also removes the active network.
 */
package com.selbevia.libhce.services

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.selbevia.libhce.model.ErrorCode
import com.selbevia.libhce.model.SdkResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** HCE eligibility is refused on the device before any server or wallet is asked. */
@RunWith(RobolectricTestRunner::class)
class HceClientEligibilityTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun checkEligibility(): Pair<String, SdkResponse> {
        var answer: Pair<String, SdkResponse>? = null
        HceClient(context).apply {
            OnHceClientListener { action, response -> answer = action to response }
            checkEligibility("app", "", "PROD")
        }
        // The answer must arrive during the call: if the listener wasn't called by then, !! throws
        // and the test fails.
        return answer!!
    }

    @Test
    fun aDeviceWithoutNfcIsNotEligibleAndSaysWhy() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, false)

        val (action, response) = checkEligibility()

        assertEquals(HceClient.API_CHECKELIGIBILITY, action)
        assertEquals(ErrorCode.NOT_ELIGIBLE_HCE_NFC.code, response.code)
        // The payload reports each check as a string: the NFC check failed while the minimum SDK
        // check passed.
        assertEquals("{\"nfc\":\"false\",\"minSdk\":\"true\"}", response.payload)
    }

    @Test
    fun anNfcDeviceWithoutANetworkGetsANetworkError() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network info stands for an offline device, so NFC passes but the network step
        // fails.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val (action, response) = checkEligibility()

        assertEquals(HceClient.API_CHECKELIGIBILITY, action)
        assertEquals(ErrorCode.NETWORK_EXCEPTION.code, response.code)
    }
}
