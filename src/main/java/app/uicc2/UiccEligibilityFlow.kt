package app.uicc2

import app.eligibility.EligibilityEvent
import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import com.cysafen.sdk.ugap.common.entrypoint.a_2
import com.cysafen.sdk.ugap.common.entrypoint.c0_2
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

/**
 * Registered with a0_2.SIM as its source; runStep always queries eligibility for a0_2.SIM.
 */
class UiccEligibilityFlow(flowService: AbstractFlowService) : FlowStep(a0_2.SIM, flowService) {
    private var eligibilityName = "UICCEligibility"

    /**
     * Accepts only a0_2.ESE, even though the step's own source type is a0_2.SIM.
     */
    override fun supports(sourceType: a0_2): Boolean {
        return sourceType == a0_2.ESE
    }

    override val name: String
        get() = eligibilityName

    /**
     * Both callbacks hand this step to the companion handlers, which persist the outcome and call
     * notifyResult.
     */
    override fun runStep() {
        MelrodexManager.checkEligibility(
            a0_2.SIM,
            { status: c0_2, serviceInstances: List<MelrodexServiceInstance>? ->
                handleEligibility(
                    this,
                    status,
                    serviceInstances
                )
            },
            { status: c0_2, cause: a_2 ->
                handleNotEligible(
                    this,
                    status,
                    cause
                )
            })
    }

    companion object {
        private fun handleEligibility(
            uiccEligibilityFlow: UiccEligibilityFlow,
            status: c0_2,
            serviceInstances: List<MelrodexServiceInstance>?
        ) {
            val statusMessage = "isEligible - " + status.name
            uiccEligibilityFlow.logMessage(statusMessage)
            EventReporter.buildAndSendEvent(
                EligibilityEvent.ELI_SIM,
                statusMessage,
                null,
                null,
                a0_2.SIM,
                null,
                null,
                null,
                false
            )
            // A null list stores NOT_ELIGIBLE and NOT_INITIALIZED under "SIM". An empty list
            // stores nothing and notifies no result.
            if (serviceInstances != null) {
                for (serviceInstance in serviceInstances) {
                    // With two or more instances, every ACTIVE instance, whatever its SE type,
                    // stores ELIGIBLE and INITIALIZED_MULTI_INSTANCES and notifies once. So 3
                    // active instances give 3 notifyResult calls, and inactive ones give none.
                    if (serviceInstances.size > 1) {
                        if (serviceInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                            val prefs = PreferenceStore.instance
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                c0_2.ELIGIBLE
                            )
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                c0_2.INITIALIZED_MULTI_INSTANCES
                            )
                            uiccEligibilityFlow.notifyResult(
                                c0_2.INITIALIZED_MULTI_INSTANCES,
                                a_2.NO_CAUSE
                            )
                        }
                    } else if (serviceInstance.se.type == SeType.SIM) {
                        // A single instance on the SIM is always stored as ELIGIBLE. ACTIVE maps
                        // to INITIALIZED_UICC and any other status maps to NOT_INITIALIZED.
                        if (serviceInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                            val prefs = PreferenceStore.instance
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                c0_2.ELIGIBLE
                            )
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                c0_2.INITIALIZED_UICC
                            )
                            uiccEligibilityFlow.notifyResult(
                                c0_2.INITIALIZED_UICC,
                                a_2.NO_CAUSE
                            )
                        } else {
                            val prefs = PreferenceStore.instance
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                c0_2.ELIGIBLE
                            )
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                c0_2.NOT_INITIALIZED
                            )
                            uiccEligibilityFlow.notifyResult(
                                c0_2.NOT_INITIALIZED,
                                a_2.NO_CAUSE
                            )
                        }
                    } else {
                        // A single instance on a non-SIM element only reports NOT_INITIALIZED and
                        // writes no preferences.
                        uiccEligibilityFlow.notifyResult(
                            c0_2.NOT_INITIALIZED,
                            a_2.NO_CAUSE
                        )
                    }
                }
            } else {
                val prefs = PreferenceStore.instance
                prefs.storeValueInDb("SIM", "CARD_STATUS_ELIGIBLITY", c0_2.NOT_ELIGIBLE)
                prefs.storeValueInDb(
                    "SIM",
                    "CARD_STATUS_INSTALLATION",
                    c0_2.NOT_INITIALIZED
                )
                uiccEligibilityFlow.notifyResult(
                    c0_2.NOT_INITIALIZED,
                    a_2.NO_CAUSE
                )
            }
        }

        fun handleNotEligible(
            uiccEligibilityFlow: UiccEligibilityFlow,
            status: c0_2,
            cause: a_2
        ) {
            val statusMessage = "isNotEligible, status : " + status.name
            uiccEligibilityFlow.logMessage(statusMessage)
            // Only MISSING_PERMISSION writes preferences. Every other cause is forwarded unchanged
            // with NOT_INITIALIZED.
            if (cause == a_2.MISSING_PERMISSION) {
                if (uiccEligibilityFlow.sourceType == a0_2.SIM) {
                    PreferenceStore.instance.storeValueInDb("SIM", "CARD_STATUS_ELIGIBLITY", status)
                    PreferenceStore.instance.storeValueInDb("SIM", "CARD_STATUS_CAUSE", cause)
                    uiccEligibilityFlow.notifyResult(c0_2.NOT_INITIALIZED, cause)
                } else {
                    // For a source other than SIM, the cause is replaced by INCOMPATIBLE_SE both
                    // in the "ESE" preferences and in the reported result.
                    PreferenceStore.instance.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", status)
                    PreferenceStore.instance.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_CAUSE",
                        a_2.INCOMPATIBLE_SE
                    )
                    uiccEligibilityFlow.notifyResult(
                        c0_2.NOT_INITIALIZED,
                        a_2.INCOMPATIBLE_SE
                    )
                }
            } else {
                uiccEligibilityFlow.notifyResult(c0_2.NOT_INITIALIZED, cause)
            }
            // Sent after notifyResult and carries the status. The eligible path passes null in
            // that slot and false as the last argument.
            EventReporter.buildAndSendEvent(
                EligibilityEvent.ELI_SIM,
                statusMessage,
                null,
                null,
                a0_2.SIM,
                null,
                status,
                null,
                true
            )
        }
    }
}
