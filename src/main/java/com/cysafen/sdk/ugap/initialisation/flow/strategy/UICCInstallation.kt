/*
 * Decides, from stored card statuses and a stored technology priority, whether to run a
 * secure-element installation, and if so runs it and saves the outcome. execute reads SIM, HCE and
 * ESE eligibility and installation states from DbManager and maps the priority setting. It then
 * either ends the step at once or hands three callbacks to MelrodexInstallationManager. Those
 * callbacks write eligibility, installation status and cause back under the ESE or SIM keys,
 * notify the SDK state manager, and end the step through notifyResult.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.SourceTypeInstall
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.TechnologyPriority
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractRetriableFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import com.cysafen.sdk.ugap.melrodex.uicc.service.MelrodexInstallationManager

/**
 * Retriable step registered under SourceType.ESE, yet FactoryCardInstallation builds it for
 * SourceType.SIM and allowsSourceType accepts both.
 */
class UICCInstallation(flowService: AbstractFlowService) : AbstractRetriableFlowStep(SourceType.ESE, flowService) {

    override var loggerName: String = "UICCInstallation"
    /**
     * Priority code used when none is stored; 2 maps to TechnologyPriority.SE.
     */
    private val defaultPriority = 2

    override fun execute() {
        // Each read falls back to its last argument when the key is absent, so a fresh store reads
        // as not eligible, not initialized and with no cause.
        val simEligibility = DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE)
        val hceEligibility = DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE)
        val hceInstallation = DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val eseInstallation = DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val simInstallation = DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val simCause = DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE)

        var priority = TechnologyPriority.SE
        // Codes 1 to 4 map to HCE, SE, FORCED_SE and FORCED_HCE; any other stored value, such as 0
        // or 5, leaves the initial SE.
        when (DbManager.getInt(DbKey.AOM_DATA_TECHNOLOGY_PRIORITY.name, defaultPriority)) {
            1 -> priority = TechnologyPriority.HCE
            2 -> priority = TechnologyPriority.SE
            3 -> priority = TechnologyPriority.FORCED_SE
            4 -> priority = TechnologyPriority.FORCED_HCE
        }

        // Nothing installed yet, and the SIM is either eligible or still worth a new attempt
        if ((hceInstallation != Status.INITIALIZED_HCE && eseInstallation != Status.INITIALIZED_ESE && simInstallation != Status.INITIALIZED_UICC) &&
                (simEligibility != Status.NOT_ELIGIBLE || UICCService.checkAgentInstalled()) &&
                (simEligibility != Status.NOT_ELIGIBLE || (simCause != Cause.INCOMPATIBLE_SE && simCause != Cause.BLACK_LISTED && simCause != Cause.NO_CAUSE))) {

            // The two eligibility clauses above reduce to one rule: either the SIM is anything but
            // NOT_ELIGIBLE, or the agent is installed and the SIM cause is none of
            // INCOMPATIBLE_SE, BLACK_LISTED and NO_CAUSE. FORCED_HCE then ends the step without
            // touching any secure element.
            if (priority == TechnologyPriority.FORCED_HCE) {
                notifyResult()
            } else if (hceEligibility == Status.ELIGIBLE && priority == TechnologyPriority.HCE) {
                notifyResult()
            } else {
                UGAPLogger.info("INSTALLATION ON SE (UICC class) AFTER INVALIDATION")
                // Records SE as the chosen installation source under the "SDK" namespace before
                // the installation starts.
                DbManager.storeValue("SDK", DbKey.SOURCETYPE_INSTALL.name, SourceTypeInstall.SE)
                // The first callback gets the SEType that was installed, the second is only
                // logged, and the third gets a StatusAndCause plus an eligibility status that may
                // be null.
                MelrodexInstallationManager.installation(
                        { seType: SEType ->
                            when (seType) {
                                // Each branch stores eligibility, then installation status, then
                                // notifies the state manager, and only then reports the status as
                                // the step result.
                                SEType.ESE -> {
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_ESE)
                                    ContextProvider.sdkStateManager.onSeDisco()
                                    notifyResult(Status.INITIALIZED_ESE)
                                }
                                SEType.UICC -> {
                                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_UICC)
                                    ContextProvider.sdkStateManager.onSeDisco()
                                    notifyResult(Status.INITIALIZED_UICC)
                                }
                                // ESE and SIM are both marked eligible and initialized, and the
                                // reported result is INITIALIZED_MULTI_INSTANCES.
                                SEType.MULTI_INSTANCES -> {
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_ESE)
                                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_UICC)
                                    ContextProvider.sdkStateManager.onSeDisco()
                                    notifyResult(Status.INITIALIZED_MULTI_INSTANCES)
                                }
                                else -> {
                                    // Any other SEType is handled exactly like UICC.
                                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
                                    DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_UICC)
                                    ContextProvider.sdkStateManager.onSeDisco()
                                    notifyResult(Status.INITIALIZED_UICC)
                                }
                            }

                            // Logged after every branch, always with SourceType.ESE, even when the
                            // SIM was the one installed.
                            UGAPLogger.eventLog(EventType.INIT_SIM, sourceType = SourceType.ESE)
                        },
                        {
                            info("isInProgress")
                        },
                        { statusAndCause: StatusAndCause, status: Status? ->
                            if (status == null) {
                                info("No information about eligibility -> don't change it's actual eligibility")
                            } else {
                                info("eligibility : ${status.name}")
                                // Written only when a status is given, so a null keeps the ESE
                                // eligibility already stored.
                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, status)
                            }
                            info("isNotInstalled status : ${statusAndCause.status.name} with cause: ${statusAndCause.cause.name}")
                            // Status and cause always go under the ESE keys, and the same pair
                            // becomes the step result.
                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, statusAndCause.status)
                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, statusAndCause.cause)
                            notifyResult(statusAndCause.status, statusAndCause.cause)
                        })
            }
        } else {
            // Something is already installed or the SIM is ruled out, so the step ends without
            // starting an installation.
            notifyResult()
        }
    }

    /**
     * Lets the flow run this step for either secure element type.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }
}
