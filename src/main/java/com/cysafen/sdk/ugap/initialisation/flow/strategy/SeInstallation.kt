/*
 * Runs SE installation through MelrodexInstallationManager as a flow strategy that accepts only
 * the SE source type, and reacts through three callbacks. On success it maps the detected SE type
 * to an initialized status and writes eligibility, installation status and cause for SE. It then
 * informs the SDK state manager, reports the status and logs an event. The in-progress callback
 * only reports IN_PROGRESS, and the failure callback stores what it receives and reports a result.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy

import a.EventLogger
import a.EventType
import a.FlowStrategy
import a.SdkHolder
import a.Storage
import a.StorageKey

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.melrodex.uicc.service.MelrodexInstallationManager

class SeInstallation : FlowStrategy(SourceType.SE) {

    override var loggerName: String = "SeInstallation"

    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.SE
    }

    override fun execute() {
        MelrodexInstallationManager.initialisation(
                { seType: SEType ->
                    val status =
                        when (seType) {
                            // Any SE type other than ESE or MULTI_INSTANCES maps to
                            // INITIALIZED_UICC.
                            SEType.ESE -> Status.INITIALIZED_ESE
                            SEType.MULTI_INSTANCES -> Status.INITIALIZED_MULTI_INSTANCES
                            else -> Status.INITIALIZED_UICC
                        }
                    // update installation status
                    Storage.storeObject(SourceType.SE.name, StorageKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                    Storage.storeObject(SourceType.SE.name, StorageKey.CARD_STATUS_INSTALLATION.name, status)
                    Storage.storeObject(SourceType.SE.name, StorageKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE)
                    // Notify listeners
                    SdkHolder.sdkStateManager.onSeDisco()
                    notifyResult(status)
                    EventLogger.eventLog(eventType = EventType.INIT_SIM, sourceType = SourceType.SE)
                }, {
                    info("isInProgress")
                    notifyInProgress(Status.IN_PROGRESS)
                }, { installationInfo, eligibility ->
                    if (eligibility == null) info("No information about eligibility -> don't change it's actual eligibility")
                    else {
                        info("eligibility : ${eligibility.name}")
                        Storage.storeObject(SourceType.SE.name, StorageKey.CARD_STATUS_ELIGIBLITY.name, eligibility)
                    }
                    info("isNotInstalled status : ${installationInfo.status}")
                    // Installation status and cause are overwritten even when eligibility stays
                    // unchanged. The reported result prefers eligibility only for a
                    // NOT_INITIALIZED status with known eligibility, so NOT_INITIALIZED with
                    // ELIGIBLE reports ELIGIBLE.
                    Storage.storeObject(SourceType.SE.name, StorageKey.CARD_STATUS_INSTALLATION.name, installationInfo.status)
                    Storage.storeObject(SourceType.SE.name, StorageKey.CARD_STATUS_CAUSE.name, installationInfo.cause)
                    // Notify listeners
                    if ((installationInfo.status == Status.NOT_INITIALIZED) && (eligibility != null)) notifyResult(eligibility)
                    else notifyResult(installationInfo.status)
                })
    }
}
