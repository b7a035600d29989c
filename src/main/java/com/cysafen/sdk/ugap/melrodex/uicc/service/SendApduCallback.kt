/*
 * Adapts the asynchronous Melrodex APDU result into the SDK's success and failure callbacks.
 * Response bytes go to success, and every failure is reported as SE_COMMUNICATION_ERROR.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfcagent.Apdu
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.response.MelrodexError

internal class SendApduCallback(private val success: (List<ByteArray>) -> Unit,
                                 private val failed: (Failure, Cause) -> Unit) :
    Callback<List<Apdu>>() {

    override fun onSuccess(result: List<Apdu>?) {
        // A null list and an empty list both count as failure with cause UNKNOWN, so success never
        // receives an empty list.
        if (result.isNullOrEmpty()) {
            UGAPLogger.info("==== sendApdu failed")
            failed.invoke(Failure.SE_COMMUNICATION_ERROR, Cause.UNKNOWN)
        } else {
            success.invoke(result.map { apdu -> apdu.byteArray })
        }
    }

    override fun onFailure(error: MelrodexError?) {
        // A null error invokes neither callback.
        error?.let {
            UGAPLogger.info("==== sendApdu onMelrodexError $it")
            failed.invoke(
                Failure.SE_COMMUNICATION_ERROR,
                ErrorConverterService.convertMelrodexErrorToCause(it, Cause.UNKNOWN)
            )
        }
    }
}
