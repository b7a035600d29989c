/*
 * Decides from stored card statuses and a stored priority code whether the secure element
 * installation must run, and if so runs it and records the outcome. execute first reads the HCE,
 * ESE and SIM values and the ESE cause from DbManager, using defaults when a key was never stored.
 * If a source is already initialised, the ESE is ruled out, or the priority favours HCE, it only
 * calls notifyResult() with no argument. Otherwise it marks SE as the install source and hands
 * three callbacks to MelrodexInstallationManager.installation: one for a detected element type,
 * one for in progress, and one for not installed. allowsSourceType accepts ESE alone.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy.installation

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
 * Retriable flow step bound to SourceType.ESE; the result of a run is reported through
 * notifyResult, with or without a status.
 */
class SeInstallation(flowService: AbstractFlowService) :
    AbstractRetriableFlowStep(SourceType.ESE, flowService) {

    override var loggerName = "SeInstallation"
    /**
     * Used when no priority code is stored; 2 maps to TechnologyPriority.SE below.
     */
    private val defaultPriority = 2

    /**
     * Reads all inputs first, then picks a single path: skip, or install and let the callbacks
     * write the new statuses.
     */
    override fun execute() {
        val priority: TechnologyPriority
        // A missing HCE eligibility counts as NOT_ELIGIBLE, so the HCE-priority skip below cannot
        // fire on a fresh store.
        val eligibilityHce: Status =
            DbManager.getObject(
                SourceType.HCE.name,
                DbKey.CARD_STATUS_ELIGIBLITY.name,
                Status::class.java,
                Status.NOT_ELIGIBLE
            )
        // Missing installation keys default to NOT_INITIALIZED, which never matches the
        // INITIALIZED_* checks.
        val installationHce: Status =
            DbManager.getObject(
                SourceType.HCE.name,
                DbKey.CARD_STATUS_INSTALLATION.name,
                Status::class.java,
                Status.NOT_INITIALIZED
            )

        val installationEse: Status =
            DbManager.getObject(
                SourceType.ESE.name,
                DbKey.CARD_STATUS_INSTALLATION.name,
                Status::class.java,
                Status.NOT_INITIALIZED
            )

        val eligibilityEse: Status =
            DbManager.getObject(
                SourceType.ESE.name,
                DbKey.CARD_STATUS_ELIGIBLITY.name,
                Status::class.java,
                Status.NOT_ELIGIBLE
            )
        // The cause is read only for ESE; it feeds the incompatible or blacklisted skip.
        val cause: Cause =
            DbManager.getObject(
                SourceType.ESE.name,
                DbKey.CARD_STATUS_CAUSE.name,
                Cause::class.java,
                Cause.NO_CAUSE
            )

        val installationSim: Status =
            DbManager.getObject(
                SourceType.SIM.name,
                DbKey.CARD_STATUS_INSTALLATION.name,
                Status::class.java,
                Status.NOT_INITIALIZED
            )

        // stored priority code: 1 = HCE, 2 = SE, 3 = forced SE, 4 = forced HCE
        when (DbManager.getInt(
            DbKey.AOM_DATA_TECHNOLOGY_PRIORITY.name,
            defaultPriority
        )) {
            // Any code outside 1 to 4, for example 0 or 7, reaches the else branch and behaves
            // like SE, the same as a missing value.
            1 -> priority = TechnologyPriority.HCE
            2 -> priority = TechnologyPriority.SE
            3 -> priority = TechnologyPriority.FORCED_SE
            4 -> priority = TechnologyPriority.FORCED_HCE
            else -> priority = TechnologyPriority.SE
        }

        // This check comes before any priority test, so even FORCED_SE does not reinstall when a
        // source is already initialised or the ESE is ineligible. Example: eligibilityEse
        // NOT_ELIGIBLE with cause BLACK_LISTED skips whatever checkAgentInstalled returns;
        // NOT_ELIGIBLE with NO_CAUSE skips only when no agent is installed.
        if (installationHce == Status.INITIALIZED_HCE || installationEse == Status.INITIALIZED_ESE || installationSim == Status.INITIALIZED_UICC ||
            installationEse == Status.INITIALIZED_MULTI_INSTANCES || installationSim == Status.INITIALIZED_MULTI_INSTANCES ||
            (eligibilityEse == Status.NOT_ELIGIBLE && !UICCService.checkAgentInstalled()) || (eligibilityEse == Status.NOT_ELIGIBLE && (cause == Cause.INCOMPATIBLE_SE || cause == Cause.BLACK_LISTED))
        ) {
            notifyResult()
        } else if (priority == TechnologyPriority.FORCED_HCE) {
            // FORCED_HCE skips the SE install without looking at HCE eligibility.
            notifyResult()
        } else if (eligibilityHce == Status.ELIGIBLE && priority == TechnologyPriority.HCE) {
            // Plain HCE priority skips only when HCE is ELIGIBLE; priority 1 with HCE NOT_ELIGIBLE
            // falls through and installs on SE.
            notifyResult()
        } else {
            UGAPLogger.info("INSTALLATION ON SE AFTER INVALIDATION")
            // Stored under the "SDK" group before installation starts, so it is already set when
            // any callback fires.
            DbManager.storeValue(
                "SDK", DbKey.SOURCETYPE_INSTALL.name,
                SourceTypeInstall.SE
            )

            // The first lambda gets the detected SEType, the second signals progress, and the
            // third gets a status with cause plus an optional eligibility.
            MelrodexInstallationManager.installation(
                { data: SEType ->
                    when (data) {
                        // Writes eligible, installed and no-cause under the ESE keys only.
                        SEType.ESE -> {
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.INITIALIZED_ESE
                            )
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_CAUSE.name,
                                Cause.NO_CAUSE
                            )
                            // Runs after the three stores, so the state manager sees the updated
                            // statuses.
                            ContextProvider.sdkStateManager.onSeDisco()
                            notifyResult(Status.INITIALIZED_ESE)
                        }
                        // A UICC result is recorded under the SIM keys; the ESE keys keep their
                        // earlier values.
                        SEType.UICC -> {
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.INITIALIZED_UICC
                            )
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_CAUSE.name,
                                Cause.NO_CAUSE
                            )
                            ContextProvider.sdkStateManager.onSeDisco()
                            notifyResult(Status.INITIALIZED_UICC)
                        }
                        // Both SIM and ESE get INITIALIZED_MULTI_INSTANCES, so a later run skips
                        // through the first condition on either key.
                        SEType.MULTI_INSTANCES -> {
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.INITIALIZED_MULTI_INSTANCES
                            )
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_CAUSE.name,
                                Cause.NO_CAUSE
                            )
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.INITIALIZED_MULTI_INSTANCES
                            )
                            DbManager.storeValue(
                                SourceType.ESE.name,
                                DbKey.CARD_STATUS_CAUSE.name,
                                Cause.NO_CAUSE
                            )
                            ContextProvider.sdkStateManager.onSeDisco()
                            notifyResult(Status.INITIALIZED_MULTI_INSTANCES)
                        }
                        else -> {
                            // Any other SEType is recorded exactly like UICC.
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_ELIGIBLITY.name,
                                Status.ELIGIBLE
                            )
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_INSTALLATION.name,
                                Status.INITIALIZED_UICC
                            )
                            DbManager.storeValue(
                                SourceType.SIM.name,
                                DbKey.CARD_STATUS_CAUSE.name,
                                Cause.NO_CAUSE
                            )
                            ContextProvider.sdkStateManager.onSeDisco()
                            notifyResult(Status.INITIALIZED_UICC)
                        }
                    }
                    // Runs after notifyResult in every branch and is tagged ESE even when the
                    // element was UICC.
                    UGAPLogger.eventLog(
                        EventType.INIT_SIM,
                        sourceType = SourceType.ESE
                    )
                },
                {
                    // Only logs; notifyResult is not called here, so the step reports nothing
                    // until another callback arrives.
                    info("isInProgress")
                },
                { status: StatusAndCause, eligibility: Status? ->
                    if (eligibility == null) {
                        // A null eligibility leaves whatever ESE eligibility is stored untouched,
                        // while installation status and cause below are still overwritten.
                        info("No information about eligibility -> don't change it's actual eligibility")
                    } else {
                        info("eligibility : ${eligibility.name}")
                        DbManager.storeValue(
                            SourceType.ESE.name,
                            DbKey.CARD_STATUS_ELIGIBLITY.name,
                            eligibility
                        )
                    }
                    info("isNotInstalled status : ${status.status}")
                    // write installation status of SE
                    DbManager.storeValue(
                        SourceType.ESE.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        status.status
                    )
                    // write cause anyway
                    DbManager.storeValue(
                        SourceType.ESE.name,
                        DbKey.CARD_STATUS_CAUSE.name,
                        status.cause
                    )
                    // Reports the status supplied by the installation manager, which can be any
                    // Status value rather than just an INITIALIZED_* one.
                    notifyResult(status.status)
                })
        }
    }

    /**
     * Limits this step to ESE, matching the source type passed to the base class.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE
    }
}
