/*
 * Logs a failed instance listing during deletion and reports it to the failure callback as a
 * Status converted from the MelrodexError.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfclib.response.MelrodexError

/**
 * Error handler for instances listing failure during delete operation.
 */
internal class DeleteErrorHandler(
    private val failure: (Status) -> Unit
) : (MelrodexError) -> Unit {
    override operator fun invoke(melrodexError: MelrodexError) {
        UGAPLogger.info("==== requestDelete onMelrodexError $melrodexError")
        // DELETE_CARD_ERROR is handed to the converter together with the error;
        // ErrorConverterService decides which Status results.
        failure(ErrorConverterService.convertMelrodexErrorToStatus(melrodexError, Status.DELETE_CARD_ERROR))
    }
}
