/*
 * Works out HCE card eligibility and installation state through a chain of asynchronous HceManager
 * calls, each passing its answer to the next private handler. A positive eligibility answer leads
 * to checkStatus and then to getCardContents. A not-eligible answer leads to checkStatus only when
 * the cause is BLACK_LISTED. Each path through the handlers ends in one notifyResult call, and by
 * then it has written CARD_STATUS_ELIGIBLITY, CARD_STATUS_INSTALLATION and CARD_STATUS_CAUSE under
 * the "HCE" group of PreferenceStore. Each handler fetches HceManager again from AppState.context,
 * so the context must stay non-null for the whole chain.
 */
package app.uicc2

import app.hce.HceManager
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.state4.AppState
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.events.EventType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

class HceEligibility(flowService: AbstractFlowService) : FlowStep(SourceType.HCE, flowService) {

    /**
     * Returned by getStepName as the step name.
     */
    private var flowName: String = "HCEEligibility"

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.HCE
    }

    override fun runStep() {
        // The device id is the only input to the eligibility check. The first lambda receives an
        // eligible status, and the second receives a status and cause for the not-eligible case.
        val deviceId = DeviceInfo.getDeviceId()
        val context = AppState.context!!

        HceManager.get(context).checkEligibility(deviceId, {
            checkEligibility(it)
        }, { cardStatus, entryPointCallback ->
            handleNotEligible(cardStatus, entryPointCallback)
        })
    }

    private fun checkEligibility(status: CardStatus) {
        val message = "isEligible - ${status.name}"
        logMessage(message)
        // Stored before the status check begins. Later handlers on this path leave this key alone,
        // except handleInvalidated, which overwrites it.
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", status)
        EventReporter.buildAndSendEvent(EventType.ELI_HCE, message, null, null, SourceType.HCE, null, null, null, false)

        val context = AppState.context!!
        // The first lambda's StatusAndCause goes on to the card contents read. The second lambda's
        // StatusAndCause ends the flow in handleSdkStatus.
        HceManager.get(context).checkStatus({
            handleStatusAndCause(it)
        }, {
            handleSdkStatus(it)
        })
    }

    private fun handleStatusAndCause(statusAndCause: StatusAndCause) {
        val message = "isEligible - ${statusAndCause.status.name}"
        EventReporter.logMessage(message )

        val context = AppState.context!!
        // Both getCardContents callbacks keep the StatusAndCause from checkStatus, so the final
        // status and cause come from that earlier answer, not from the card reader.
        HceManager.get(context).getCardContents({ calypsoCardReader, entryPointCallback ->
            handleInvalidated(statusAndCause, calypsoCardReader, entryPointCallback)
        }, { cardStatus, entryPointCallback ->
            handleSdkResponse(statusAndCause, cardStatus, entryPointCallback)
        })
    }

    /**
     * Stores and reports the status and cause from checkStatus as they are.
     */
    private fun handleSdkResponse(statusAndCause: StatusAndCause, cardStatus: CardStatus, entryPointCallback: EntryPointCallback) {
        val message = "SdkResponse SdkStatus: ${statusAndCause.status.name}"
        EventReporter.logMessage(message)

        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndCause.status)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndCause.cause)
        notifyResult(statusAndCause.status, statusAndCause.cause)
    }

    /**
     * Does the same stores and report as handleSdkResponse, but is reached when checkStatus
     * answers through its second callback.
     */
    private fun handleSdkStatus(statusAndCause: StatusAndCause) {
        val message = "SdkResponse SdkStatus: ${statusAndCause.status.name}"
        EventReporter.logMessage(message)

        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndCause.status)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndCause.cause)
        notifyResult(statusAndCause.status, statusAndCause.cause)
    }

    private fun handleNotEligible(cardStatus: CardStatus, entryPointCallback: EntryPointCallback) {
        val message = "isNotEligible, status : ${cardStatus.name} and cause $entryPointCallback"
        logMessage(message)

        // Only a BLACK_LISTED cause leads to a second look at the card status. Every other cause
        // is final here.
        if (entryPointCallback == EntryPointCallback.BLACK_LISTED) {
            // Check the card status before deciding
            val context = AppState.context!!
            HceManager.get(context).checkStatus({
                handleBlackListed(it)
            }, {
                handleSdkError(it)
            })
        } else {
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
            // The stored values are fixed as NOT_ELIGIBLE and NOT_INITIALIZED, while the event
            // below carries the cardStatus that HceManager gave.
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", entryPointCallback)
            notifyResult(CardStatus.NOT_INITIALIZED, entryPointCallback)

            EventReporter.buildAndSendEvent(EventType.ELI_HCE, message, null, null, SourceType.HCE, null, cardStatus, null, true)
        }
    }

    /**
     * There are three outcomes. An INVALIDATED callback overrides everything else. Otherwise, an
     * earlier status of INITIALIZED_HCE keeps the card eligible, and any other status is recorded
     * as BLACK_LISTED. For example, status NOT_INITIALIZED with a null callback stores
     * NOT_ELIGIBLE, NOT_INITIALIZED and BLACK_LISTED.
     */
    private fun handleInvalidated(statusAndCause: StatusAndCause, reader: CalypsoCardReader?, entryPointCallback: EntryPointCallback?) {
        if (entryPointCallback == EntryPointCallback.INVALIDATED) {
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.INVALIDATED)
            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.INVALIDATED)
        } else {
            if (statusAndCause.status == CardStatus.INITIALIZED_HCE) {
                PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndCause.status)
                PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndCause.cause)
                notifyResult(statusAndCause.status, statusAndCause.cause)
            } else {
                PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
                PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.BLACK_LISTED)
                notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.BLACK_LISTED)
            }
        }
    }

    private fun handleBlackListed(statusAndCause: StatusAndCause) {
        logMessage("isEligible - ${statusAndCause.status.name}")
        // These two writes remain only when the status is INITIALIZED_HCE, because the else branch
        // below overwrites both keys.
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndCause.status)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndCause.cause)

       // An HCE card that is already initialized stays eligible despite a black-listed answer. Any
       // other status forces the cause to BLACK_LISTED.
       if (statusAndCause.status == CardStatus.INITIALIZED_HCE) {
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", statusAndCause.status)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", statusAndCause.cause)
            notifyResult(statusAndCause.status, statusAndCause.cause)
        } else {
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
            PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.BLACK_LISTED)
            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.BLACK_LISTED)
       }
    }

    /**
     * Reached through the second checkStatus callback after a black-listed answer. It records
     * BLACK_LISTED whatever cause statusAndCause carries, and that cause's name goes only into the
     * event.
     */
    private fun handleSdkError(statusAndCause: StatusAndCause) {
        val message = "SdkResponse SdkStatus: ${statusAndCause.status.name}"
        logMessage(message)

        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
        PreferenceStore.storeValueInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback.BLACK_LISTED)
        notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.BLACK_LISTED)

        EventReporter.buildAndSendEvent(EventType.ELI_HCE, message, statusAndCause.cause.name, null, SourceType.HCE, null, statusAndCause.status, null, true)
    }

    override fun getStepName(): String {
        return flowName
    }
}
