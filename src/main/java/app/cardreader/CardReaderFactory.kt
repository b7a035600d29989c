/*
 * Maps a card source type to the eligibility flow step that checks that source, handing each step
 * the same flow service.
 */
package app.cardreader

import app.uicc2.ExternalCardEligibility
import app.uicc2.HceEligibility
import app.uicc2.UiccEligibility
import app.uicc2.UiccEligibilityFlow
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

object CardReaderFactory {
    fun createReader(sourceType: SourceType, flowService: AbstractFlowService): FlowStep {
        // The when has no else branch, so adding a SourceType value breaks compilation until it is
        // mapped here.
        return when (sourceType) {
            SourceType.ESE -> UiccEligibility(flowService)
            SourceType.SIM -> UiccEligibilityFlow(flowService)
            SourceType.EXTERNAL_CARD -> ExternalCardEligibility(flowService)
            SourceType.HCE -> HceEligibility(flowService)
        }
    }
}
