/*
 * Checks that UgapException.Builder turns the SDK's entry-point failure and callback cause into
 * the app's FailureCode and CauseCode, here through same-named constants.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import org.junit.Assert.assertEquals
import org.junit.Test

class UgapExceptionTest {

    @Test
    fun builderMapsSdkFailureAndCauseToAppCodes() {
        val e = UgapException.Builder(EntryPoint.TAG_NOT_FOUND)
            .cause(EntryPointCallback.MISSING_PERMISSION)
            .build()
        assertEquals(FailureCode.TAG_NOT_FOUND, e.failure)
        assertEquals(CauseCode.MISSING_PERMISSION, e.reason)
    }

    @Test
    fun builderWithoutCauseReportsNoCause_andUnknownNamesBecomeUnknown() {
        // With no cause given, the reason is NO_CAUSE rather than UNKNOWN.
        val noCause = UgapException.Builder(EntryPoint.OK).build()
        assertEquals(FailureCode.OK, noCause.failure)
        assertEquals(CauseCode.NO_CAUSE, noCause.reason)

        // TOO_MANY_REQUEST and GATEWAY_TIMEOUT have no app counterpart, so both codes fall back to
        // UNKNOWN.
        val unmatched = UgapException.Builder(EntryPoint.TOO_MANY_REQUEST)
            .cause(EntryPointCallback.GATEWAY_TIMEOUT)
            .build()
        assertEquals(FailureCode.UNKNOWN, unmatched.failure)
        assertEquals(CauseCode.UNKNOWN, unmatched.reason)
    }
}
