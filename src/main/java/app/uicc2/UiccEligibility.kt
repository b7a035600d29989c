/*
 * Checks eligibility of the secure-element source through MelrodexManager and turns the answer
 * into a stored and reported card status. On success, the list of service instances decides
 * between a multi-instance result, an eSE-initialized result and a not-initialized result. On
 * failure, the cause decides which group and which cause are stored. Values go under the "ESE"
 * group of PreferenceStore, or under "SIM" when a missing permission is reported and sourceType2
 * is SIM.
 */
package app.uicc2

import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.cysafen.sdk.ugap.common.events.EventType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

class UiccEligibility(flowService: AbstractFlowService) : FlowStep(SourceType.ESE, flowService) {

    /**
     * Returned by getStepName as the step name.
     */
    private var flowName: String = "UICCEligibility"

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE
    }

    override fun runStep() {
        // SourceType.ESE is passed explicitly. The first lambda receives a status and an instance
        // list that may be null; the second receives a status and a cause.
        MelrodexManager.checkEligibility(
            SourceType.ESE,
            { status, instances ->
                handleEligibilityInstances(status, instances)
            },
            { status, cause ->
                handleUiccNotEligible(status, cause)
            }
        )
    }

    private fun handleEligibilityInstances(status: CardStatus, instances: List<MelrodexServiceInstance>?) {
        val message = "isEligible - ${status.name}"
        logMessage(message)
        // The event is sent before the instance list is inspected, so it goes out whatever
        // installation status follows.
        EventReporter.buildAndSendEvent(EventType.ELI_SIM, message, null, null, SourceType.ESE, null, null, null, false)

        // A null or empty instance list means eligible with nothing installed.
        if (!instances.isNullOrEmpty()) {
            for (instance in instances) {
                // The size check applies to the whole list on every iteration. With several
                // instances, the first ACTIVE one produces INITIALIZED_MULTI_INSTANCES; if none
                // is active, NOT_INITIALIZED is reported after the loop.
                if (instances.size > 1) {
                    if (instance.status == ServiceNfcInstanceStatus.ACTIVE) {
                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.INITIALIZED_MULTI_INSTANCES)
                        notifyResult(CardStatus.INITIALIZED_MULTI_INSTANCES, EntryPointCallback.NO_CAUSE)
                        return
                    }
                } else {
                    // With exactly one instance the loop runs once, so this branch reports exactly
                    // one result, and the size check after the loop adds no second one.
                    val currentServiceInstanceStatus = instance.status
                    when (instance.se.type) {
                        SeType.ESE -> {
                            if (currentServiceInstanceStatus == ServiceNfcInstanceStatus.ACTIVE) {
                                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.INITIALIZED_ESE)
                                notifyResult(CardStatus.INITIALIZED_ESE, EntryPointCallback.NO_CAUSE)
                            } else {
                                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                                notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                            }
                        }
                        else -> {
                            // An instance on any other secure-element type is reported as
                            // NOT_INITIALIZED, and no eligibility or installation status is
                            // stored.
                            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                        }
                    }
                }
            }
            // Reached only when there are several instances and none is ACTIVE, because an active
            // one returns from inside the loop. For example, three inactive instances end here.
            if (instances.size > 1) {
                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
            }
        } else {
            PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
            PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }

    private fun handleUiccNotEligible(status: CardStatus, cause: EntryPointCallback) {
        val message = "isNotEligible, status : ${status.name}"
        logMessage(message)

        // Only MISSING_PERMISSION writes to PreferenceStore. Any other cause is only reported, as
        // NOT_INITIALIZED with that cause.
        if (cause == EntryPointCallback.MISSING_PERMISSION) {
            if (sourceType2 == SourceType.SIM) {
                PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_ELIGIBLITY", status)
                PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_CAUSE", cause)
                notifyResult(CardStatus.NOT_INITIALIZED, cause)
            } else {
                // Outside the SIM case, a missing permission is stored and reported as
                // INCOMPATIBLE_SE, and the status from MelrodexManager is stored as the
                // eligibility.
                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", status)
                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_CAUSE", EntryPointCallback.INCOMPATIBLE_SE)
                notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.INCOMPATIBLE_SE)
            }
        } else {
            notifyResult(CardStatus.NOT_INITIALIZED, cause)
        }

        // Sent on every not-eligible path with SourceType.ESE, even when the values were stored
        // under "SIM".
        EventReporter.buildAndSendEvent(EventType.ELI_SIM, message, null, null, SourceType.ESE, null, status, null, true)
    }

    override fun getStepName(): String {
        return flowName
    }
}
