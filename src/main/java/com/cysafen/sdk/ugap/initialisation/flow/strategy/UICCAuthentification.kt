/*
 * Authenticates through UICCService as an SE-only flow strategy built with a FlowService. Success
 * reports ELIGIBLE with no cause, and failure reports the status and cause carried by the object
 * it receives.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy

import a.FlowService
import a.FlowStrategy

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService

class UICCAuthentification(
    flowService: FlowService
) : FlowStrategy(SourceType.SE, flowService) {
    override var loggerName: String = "UICCAuthentification"

    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.SE
    }

    override fun execute() {
        UICCService.authenticateMelrodex(
                { notifyResult(Status.ELIGIBLE, Cause.NO_CAUSE) }, { s -> notifyResult(s.status, s.cause) })
    }
}
