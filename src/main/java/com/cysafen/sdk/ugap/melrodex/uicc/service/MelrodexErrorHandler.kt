package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfclib.response.MelrodexError

/**
 * Every Melrodex error maps to SE_COMMUNICATION_ERROR, not SDK_NOT_INITIALIZED; only the cause
 * varies, produced by the converter.
 */
internal class MelrodexErrorHandler(private val failed: (Failure, Cause) -> Unit) :
    Function1<MelrodexError, Unit> {
    override fun invoke(it: MelrodexError) {
        UGAPLogger.info("==== sendApdu onMelrodexError $it")
        failed.invoke(
            Failure.SE_COMMUNICATION_ERROR,
            ErrorConverterService.convertMelrodexErrorToCause(it, Cause.UNKNOWN)
        )
    }
}
