/*
 * Error handler for declaring an active service: it logs the MelrodexError, converts it to a
 * Status with NOT_INITIALIZED passed alongside, and gives that Status to failure.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfclib.response.MelrodexError

internal class DeclareServiceErrorHandler(
    private val failure: (status: Status) -> Unit
) : (MelrodexError) -> Unit {
    override fun invoke(it: MelrodexError) {
        UGAPLogger.info("==== declareActiveService onMelrodexError $it")
        failure(
            ErrorConverterService.convertMelrodexErrorToStatus(
                it,
                Status.NOT_INITIALIZED
            )
        )
    }
}
