/*
 * Chooses the flow step that installs or configures the card for a given source type. Each
 * SourceType maps to exactly one installer, and every installer except the external card one
 * receives the flow service.
 */
package paymentsource

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import app.soltanex.ExternalCardInstallation
import app.soltanex.HceInstallationFlow
import app.soltanex.SeInstallation
import app.uicc.UicciInstallationFlow
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

object CardSourceFactory {

    /**
     * Crée l'initialiseur de source pour la carte (installation/configuration de la carte)
     */
    fun createSource(
        sourceType: SourceType,
        flowService: AbstractFlowService
    ): FlowStep {
        // The when has no else branch, so a new SourceType value needs its own case here.
        return when (sourceType) {
            SourceType.ESE -> {
                // CardSourceFactory utilise SeInstallation
                SeInstallation(flowService)
            }
            SourceType.SIM -> {
                // CardSourceFactory utilise UicciInstallationFlow
                UicciInstallationFlow(flowService)
            }
            // The only installer built without the flow service.
            SourceType.EXTERNAL_CARD -> {
                ExternalCardInstallation()
            }
            SourceType.HCE -> {
                // CardSourceFactory utilise HceInstallationFlow
                HceInstallationFlow(flowService)
            }
        }
    }
}
