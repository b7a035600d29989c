package app.sdkinfo

import app.nfc.errors.MelrodexManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

/** Flow step that fetches the SDK info and reports it as the step result. */
class SdkGetInfoOperation(flowService: AbstractFlowService) : FlowStep(SourceType.ESE, flowService) {
    private var operationName: String = "SDKGetInfo"

    /**
     * Accepts SIM as well as ESE, the source type passed to the base step.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    override fun runStep() {
        // The step result is reported from the fetchInfo callback.
        MelrodexManager.fetchInfo { notifyParcelResult(it) }
    }

    override fun getStepName(): String {
        return operationName
    }
}
