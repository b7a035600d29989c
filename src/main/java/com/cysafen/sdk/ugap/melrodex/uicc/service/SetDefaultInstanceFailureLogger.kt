/*
 * Logs a failed default-instance selection, ignoring the Melrodex error it receives and invoking
 * no other callback.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfclib.response.MelrodexError

object SetDefaultInstanceFailureLogger : Function1<MelrodexError, Unit> {
    override fun invoke(it: MelrodexError) {
        UGAPLogger.info("==== melrodex.setDefaultInstanceForService failed")
    }
}
