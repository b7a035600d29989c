/*
 * Failure handler for reading the agent version. It logs a fixed network-unavailable message and
 * reads nothing from the Failure, so no stored state changes.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.util.UGAPLogger

internal object MelrodexAgentVersionFailureLogger : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        // can't update melrodexAgent field, network is unavailable
        UGAPLogger.info("Can't retrieve melrodexAgentVersion network unavailable")
    }
}
