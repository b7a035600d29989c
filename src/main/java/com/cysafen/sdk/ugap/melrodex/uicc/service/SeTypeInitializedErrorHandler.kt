package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.melrodex.nfclib.response.MelrodexError

/**
 * Handler for error during SE type initialization.
 * Returns UNKNOWN or UICC based on error type.
 *
 * @property onResult Callback to return the SE type
 */
internal class SeTypeInitializedErrorHandler(
    private val onResult: (SEType?) -> Unit
) : (MelrodexError) -> Unit {
    override operator fun invoke(melrodexError: MelrodexError) {
        UGAPLogger.info("getSeTypeInitialized onMelrodexError $melrodexError")
        when (melrodexError) {
            // A missing permission still reports UICC instead of UNKNOWN. Every other error
            // reports UNKNOWN.
            MelrodexError.MISSING_PERMISSION -> onResult(SEType.UICC)
            else -> onResult(SEType.UNKNOWN)
        }
    }
}
