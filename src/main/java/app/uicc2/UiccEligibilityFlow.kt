/*
 * Checks whether the SIM can be used and records the outcome. runStep calls
 * MelrodexManager.checkEligibility for SourceType.SIM with two callbacks, which forward to
 * handleEligibility or handleNotEligible in the companion object along with the step itself. Each
 * handler logs a message and sends an ELI_SIM event through EventReporter. It writes eligibility,
 * installation or cause values to PreferenceStore under "SIM" (or "ESE" in one case), then reports
 * a status and cause through notifyResult. Results come back only through these callbacks; runStep
 * returns nothing itself.
 */
package app.uicc2

import com.cysafen.sdk.ugap.common.events.EventType
import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

/**
 * Registered with SourceType.SIM as its source; runStep always queries eligibility for SourceType.SIM.
 */
class UiccEligibilityFlow(flowService: AbstractFlowService) : FlowStep(SourceType.SIM, flowService) {
    /**
     * Returned by the name getter; nothing in this class assigns it again.
     */
    private var eligibilityName = "UICCEligibility"

    /**
     * Accepts only SourceType.SIM, the step's own source type.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.SIM
    }

    override val name: String
        get() = eligibilityName

    /**
     * Does no work besides starting the check; whichever lambda MelrodexManager invokes passes
     * this step into the matching companion handler, which logs, stores and notifies on it.
     */
    override fun runStep() {
        MelrodexManager.checkEligibility(
            SourceType.SIM,
            { status: EligibilityStatus, serviceInstances: List<MelrodexServiceInstance>? ->
                handleEligibility(
                    this,
                    status,
                    serviceInstances
                )
            },
            { status: EligibilityStatus, cause: EntryPointCallback ->
                handleNotEligible(
                    this,
                    status,
                    cause
                )
            })
    }

    companion object {
        /**
         * Handles the first callback of runStep. The incoming status only shapes the message: for
         * ELIGIBLE it gives "isEligible - ELIGIBLE". The stored and notified values come solely
         * from serviceInstances.
         */
        private fun handleEligibility(
            uiccEligibilityFlow: UiccEligibilityFlow,
            status: EligibilityStatus,
            serviceInstances: List<MelrodexServiceInstance>?
        ) {
            val statusMessage = "isEligible - " + status.name
            uiccEligibilityFlow.logMessage(statusMessage)
            // Sent before any value is stored, with the status argument null and the final flag
            // false, unlike the event in handleNotEligible.
            EventReporter.buildAndSendEvent(
                EventType.ELI_SIM,
                statusMessage,
                null,
                null,
                SourceType.SIM,
                null,
                null,
                null,
                false
            )
            // A null or empty list stores NOT_ELIGIBLE and NOT_INITIALIZED under "SIM".
            if (!serviceInstances.isNullOrEmpty()) {
                for (serviceInstance in serviceInstances) {
                    // With two or more instances, the first ACTIVE instance, whatever its SE type,
                    // stores ELIGIBLE and INITIALIZED_MULTI_INSTANCES and notifies once. If none
                    // is ACTIVE, NOT_INITIALIZED is reported after the loop.
                    if (serviceInstances.size > 1) {
                        if (serviceInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                            val prefs = PreferenceStore
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                EligibilityStatus.ELIGIBLE
                            )
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                EligibilityStatus.INITIALIZED_MULTI_INSTANCES
                            )
                            uiccEligibilityFlow.notifyResult(
                                EligibilityStatus.INITIALIZED_MULTI_INSTANCES,
                                EntryPointCallback.NO_CAUSE
                            )
                            // Returning here skips the NOT_INITIALIZED block after the loop, so a
                            // list of three instances whose second is ACTIVE stores and notifies
                            // exactly once.
                            return
                        }
                    } else if (serviceInstance.se.type == SeType.SIM) {
                        if (serviceInstance.status == ServiceNfcInstanceStatus.ACTIVE) {
                            val prefs = PreferenceStore
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                EligibilityStatus.ELIGIBLE
                            )
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                EligibilityStatus.INITIALIZED_UICC
                            )
                            uiccEligibilityFlow.notifyResult(
                                EligibilityStatus.INITIALIZED_UICC,
                                EntryPointCallback.NO_CAUSE
                            )
                        } else {
                            // The lone SIM instance exists but is not ACTIVE, so the SIM counts as
                            // eligible yet not initialized.
                            val prefs = PreferenceStore
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                EligibilityStatus.ELIGIBLE
                            )
                            prefs.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                EligibilityStatus.NOT_INITIALIZED
                            )
                            uiccEligibilityFlow.notifyResult(
                                EligibilityStatus.NOT_INITIALIZED,
                                EntryPointCallback.NO_CAUSE
                            )
                        }
                    } else {
                        // An instance on another SE type leaves the stored SIM values untouched;
                        // only the listener hears NOT_INITIALIZED.
                        uiccEligibilityFlow.notifyResult(
                            EligibilityStatus.NOT_INITIALIZED,
                            EntryPointCallback.NO_CAUSE
                        )
                    }
                }
                // With more than one instance, this is reached only when none was ACTIVE, because
                // the ACTIVE case returns early. A single instance skips this block and keeps the
                // one notification made in the loop.
                if (serviceInstances.size > 1) {
                    val prefs = PreferenceStore
                    prefs.storeValueInDb("SIM", "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE)
                    prefs.storeValueInDb(
                        "SIM",
                        "CARD_STATUS_INSTALLATION",
                        EligibilityStatus.NOT_INITIALIZED
                    )
                    uiccEligibilityFlow.notifyResult(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            } else {
                val prefs = PreferenceStore
                prefs.storeValueInDb("SIM", "CARD_STATUS_ELIGIBLITY", EligibilityStatus.NOT_ELIGIBLE)
                prefs.storeValueInDb(
                    "SIM",
                    "CARD_STATUS_INSTALLATION",
                    EligibilityStatus.NOT_INITIALIZED
                )
                uiccEligibilityFlow.notifyResult(
                    EligibilityStatus.NOT_INITIALIZED,
                    EntryPointCallback.NO_CAUSE
                )
            }
        }

        /**
         * Handles the second callback of runStep. Unlike handleEligibility it is public, and it
         * notifies before sending its event, which carries the incoming status and a true final
         * flag. For any cause other than MISSING_PERMISSION nothing is stored, and the cause goes
         * straight to notifyResult.
         */
        fun handleNotEligible(
            uiccEligibilityFlow: UiccEligibilityFlow,
            status: EligibilityStatus,
            cause: EntryPointCallback
        ) {
            val statusMessage = "isNotEligible, status : " + status.name
            uiccEligibilityFlow.logMessage(statusMessage)
            // Only a missing permission is persisted; this branch picks the store key from the
            // step's sourceType.
            if (cause == EntryPointCallback.MISSING_PERMISSION) {
                if (uiccEligibilityFlow.sourceType == SourceType.SIM) {
                    // Stores the status as received, unlike handleEligibility, which stores fixed
                    // ELIGIBLE or NOT_ELIGIBLE values.
                    PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_ELIGIBLITY", status)
                    PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_CAUSE", cause)
                    uiccEligibilityFlow.notifyResult(EligibilityStatus.NOT_INITIALIZED, cause)
                } else {
                    // For a non-SIM source the values go under "ESE", and INCOMPATIBLE_SE replaces
                    // the cause both in storage and in the notification.
                    PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", status)
                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_CAUSE",
                        EntryPointCallback.INCOMPATIBLE_SE
                    )
                    uiccEligibilityFlow.notifyResult(
                        EligibilityStatus.NOT_INITIALIZED,
                        EntryPointCallback.INCOMPATIBLE_SE
                    )
                }
            } else {
                uiccEligibilityFlow.notifyResult(EligibilityStatus.NOT_INITIALIZED, cause)
            }
            EventReporter.buildAndSendEvent(
                EventType.ELI_SIM,
                statusMessage,
                null,
                null,
                SourceType.SIM,
                null,
                status,
                null,
                true
            )
        }
    }
}
