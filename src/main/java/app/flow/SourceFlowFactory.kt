package app.flow

import app.cardstatus.EseCardVerifier
import app.cardstatus.ExternalCardVerifier
import app.cardstatus.HceCardVerifyStatus
import app.cardstatus.UiccCardVerifyStatus
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

internal object SourceFlowFactory {
    fun createSourceFlow(
        sourceType: a0_2,
        flowService: AbstractFlowService
    ): FlowStep {
        // This when has no else branch, so adding a source type stops compilation until a verifier
        // is mapped for it here.
        return when (sourceType) {
            a0_2.EXTERNAL_CARD -> ExternalCardVerifier(flowService)
            a0_2.SIM -> UiccCardVerifyStatus(flowService)
            a0_2.ESE -> EseCardVerifier(flowService)
            a0_2.HCE -> HceCardVerifyStatus(flowService)
        }
    }
}
