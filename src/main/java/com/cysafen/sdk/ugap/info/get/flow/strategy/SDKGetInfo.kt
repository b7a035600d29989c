/*
 * Flow step for the ESE source that fetches info from UICCService and passes the returned value to
 * its flow through notifyParcelableResult.
 */
package com.cysafen.sdk.ugap.info.get.flow.strategy

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService

class SDKGetInfo(flowService: AbstractFlowService) : AbstractFlowStep(SourceType.ESE, flowService) {

    override var loggerName: String = "SDKGetInfo"

    override fun execute() {
        UICCService.getInfo(
            success = { notifyParcelableResult(it) }
        )
    }

    /**
     * Accepts SIM as well as ESE, although the step itself is constructed for ESE.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

}
