/*
 * Picks the card-status FlowStep that matches a SourceType and gives each one the same flow
 * service.
 */
package app.flow

import app.cardstatus.EseCardVerifier
import app.cardstatus.ExternalCardVerifier
import app.cardstatus.HceCardVerifyStatus
import app.cardstatus.UiccCardVerifyStatus
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

internal object SourceFlowFactory {
    fun createSourceFlow(
        sourceType: SourceType,
        flowService: AbstractFlowService
    ): FlowStep {
        // With no else branch, this expression compiles only while these four cases cover every
        // SourceType value, so a new value needs a new branch here.
        return when (sourceType) {
            SourceType.EXTERNAL_CARD -> ExternalCardVerifier(flowService)
            SourceType.SIM -> UiccCardVerifyStatus(flowService)
            SourceType.ESE -> EseCardVerifier(flowService)
            SourceType.HCE -> HceCardVerifyStatus(flowService)
        }
    }
}
