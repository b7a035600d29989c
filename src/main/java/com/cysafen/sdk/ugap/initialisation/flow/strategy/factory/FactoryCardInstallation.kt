/*
 * Maps each SourceType to the flow step that performs the installation for that technology, in the
 * same shape as FactoryCardInitialisation.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.initialisation.flow.strategy.UICCInstallation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.installation.ExternalCardInstallation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.installation.HCEInstallation
import com.cysafen.sdk.ugap.initialisation.flow.strategy.installation.SeInstallation

object FactoryCardInstallation {
    /**
     * SIM resolves to UICCInstallation, which registers itself as an ESE step. As in the
     * initialisation factory, the when must cover every SourceType, and ExternalCardInstallation
     * gets no flow service.
     */
    fun getSoltaNexStep(sourceType: SourceType, flowService: AbstractFlowService): AbstractFlowStep {
        return when (sourceType) {
            SourceType.ESE -> SeInstallation(flowService)
            SourceType.SIM -> UICCInstallation(flowService)
            SourceType.EXTERNAL_CARD -> ExternalCardInstallation()
            SourceType.HCE -> HCEInstallation(flowService)
        }
    }
}
