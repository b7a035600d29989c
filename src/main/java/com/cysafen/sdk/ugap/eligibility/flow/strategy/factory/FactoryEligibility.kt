/*
 * Picks the eligibility step for a source type, handing the caller's flow service to the new step.
 */
package com.cysafen.sdk.ugap.eligibility.flow.strategy.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.eligibility.flow.strategy.ExternalCardEligibility
import com.cysafen.sdk.ugap.eligibility.flow.strategy.HCEEligibility
import com.cysafen.sdk.ugap.eligibility.flow.strategy.SeEligibility
import com.cysafen.sdk.ugap.eligibility.flow.strategy.UICCEligibility

internal object FactoryEligibility {

    /**
     * With no else branch, a new SourceType value fails to compile here until it is mapped, and
     * each call builds a fresh step.
     */
    fun getEligibilityStep(sourceType: SourceType, flowService: AbstractFlowService): AbstractFlowStep =
        when (sourceType) {
            SourceType.ESE -> SeEligibility(flowService)
            SourceType.HCE -> HCEEligibility(flowService)
            SourceType.SIM -> UICCEligibility(flowService)
            SourceType.EXTERNAL_CARD -> ExternalCardEligibility(flowService)
        }

}
