package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.response.MelrodexError

/**
 * An error has occurred, report the card as not eligible with the cause converted from the error.
 */
internal class EligibilityErrorHandler(
    val failure: (status: Status, cause: Cause) -> Unit
) : (MelrodexError) -> Unit {

    /**
     * Always reports NOT_ELIGIBLE and writes nothing to the database. Cause.UNKNOWN is the default
     * passed to the converter.
     */
    override fun invoke(melrodexError: MelrodexError) {
        failure(Status.NOT_ELIGIBLE, ErrorConverterService.convertMelrodexErrorToCause(melrodexError, Cause.UNKNOWN))
    }

}
