/*
 * Reports a missing NFC agent to the failure callback as SDK_NOT_INITIALIZED, with the cause
 * converted from the agent-not-installed Melrodex error.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.melrodex.nfclib.response.MelrodexError

/**
 * Takes no arguments, so it fits wherever a no-argument callback is expected.
 */
internal class AgentNotInstalledHandler(private val failed: (Failure, Cause) -> Unit) :
    () -> Unit {
    override fun invoke() {
        failed.invoke(
            Failure.SDK_NOT_INITIALIZED,
            ErrorConverterService.convertMelrodexErrorToCause(
                MelrodexError.NFC_AGENT_NOT_INSTALLED, Cause.UNKNOWN
            )
        )
    }
}
