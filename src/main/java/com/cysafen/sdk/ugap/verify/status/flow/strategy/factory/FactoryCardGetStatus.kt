/*
 * Picks the status-verification step for a card source type. Each call builds a fresh step bound
 * to the given flow service, and nothing is cached.
 */
package com.cysafen.sdk.ugap.verify.status.flow.strategy.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.verify.status.flow.strategy.ESECardVerifyStatus
import com.cysafen.sdk.ugap.verify.status.flow.strategy.ExternalCardVerifyStatus
import com.cysafen.sdk.ugap.verify.status.flow.strategy.HCEVerifyStatus
import com.cysafen.sdk.ugap.verify.status.flow.strategy.UICCCardVerifyStatus

internal object FactoryCardGetStatus {
    /**
     * The when expression has no else branch, so every SourceType must map to a step. Adding a
     * source type breaks compilation until a branch is added here.
     */
    fun getCardStatusStep(sourceType: SourceType, flowService: AbstractFlowService): AbstractFlowStep {
        return when (sourceType) {
            SourceType.EXTERNAL_CARD -> ExternalCardVerifyStatus(flowService)
            SourceType.SIM -> UICCCardVerifyStatus(flowService)
            SourceType.ESE -> ESECardVerifyStatus(flowService)
            SourceType.HCE -> HCEVerifyStatus(flowService)
        }
    }
}
