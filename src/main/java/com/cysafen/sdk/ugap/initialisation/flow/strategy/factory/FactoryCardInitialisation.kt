/*
 * Maps each SourceType to the flow step that initialises that card technology.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy.factory

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization.HCEInitialization
import com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization.SeInitialization
import com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization.UICCInitialization
import com.cysafen.sdk.ugap.initialisation.flow.strategy.installation.ExternalCardInstallation

object FactoryCardInitialisation {

    /**
     * The when has no else branch, so it must cover every SourceType, and a new value will not
     * compile until it gets a case here. ExternalCardInstallation is the only step built without
     * the flow service, and it is the same class the installation factory returns.
     */
    fun getCardInitStep(sourceType: SourceType, flowService: AbstractFlowService): AbstractFlowStep {
        return when (sourceType) {
            SourceType.ESE -> SeInitialization(flowService)
            SourceType.SIM -> UICCInitialization(flowService)
            SourceType.EXTERNAL_CARD -> ExternalCardInstallation()
            SourceType.HCE -> HCEInitialization(flowService)
        }
    }
}
