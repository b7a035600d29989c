package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.melrodex.nfclib.response.MelrodexError

/**
 * An unavailable NFC service instance is reported as SDK_NOT_INITIALIZED, with the cause converted
 * from the matching Melrodex error.
 */
internal class ServiceUnavailableHandler(private val failed: (Failure, Cause) -> Unit) :
    () -> Unit {
    override fun invoke() {
        failed.invoke(
            Failure.SDK_NOT_INITIALIZED,
            ErrorConverterService.convertMelrodexErrorToCause(
                MelrodexError.PF_SERVICE_NFC_INSTANCE_UNAVAILABLE, Cause.UNKNOWN
            )
        )
    }
}
