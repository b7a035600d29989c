package paymentsource

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import app.zalrirex.EseInitFlow
import app.zalrirex.UiccInitFlow
import app.zalrirex.HceInitializer
import app.soltanex.ExternalCardInstallation
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

/**
 * Picks the step that prepares a source for payment. It differs from CardSourceFactory for ESE,
 * SIM and HCE and matches it for EXTERNAL_CARD.
 */
object PaymentSourceFactory {

    /**
     * Crée l'initialiseur de source pour le paiement (similaire à CardSourceFactory)
     */
    fun createSource(
        sourceType: SourceType,
        flowService: AbstractFlowService
    ): FlowStep {
        // With no else branch, this expression compiles only while every SourceType value has its
        // own branch here.
        return when (sourceType) {
            SourceType.ESE -> {
                // PaymentSourceFactory utilise EseInitFlow
                EseInitFlow(flowService)
            }
            SourceType.SIM -> {
                // PaymentSourceFactory utilise UiccInitFlow
                UiccInitFlow(flowService)
            }
            SourceType.EXTERNAL_CARD -> {
                // This is the only branch that ignores flowService.
                ExternalCardInstallation()
            }
            SourceType.HCE -> {
                // PaymentSourceFactory utilise HceInitializer au lieu de HceInstallationFlow
                HceInitializer(flowService)
            }
        }
    }
}
