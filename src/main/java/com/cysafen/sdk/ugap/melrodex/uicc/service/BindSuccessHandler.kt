/*
 * Runs once binding succeeds: it logs the event, takes the current Info from UICCService and
 * passes it to success.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.util.UGAPLogger

internal class BindSuccessHandler(
    private val success: (info: Info) -> Unit
) : () -> Unit {
    override fun invoke() {
        UGAPLogger.info("==== bindSdk isBind")


        val info = UICCService.getInfo()

        success(info)
    }
}
