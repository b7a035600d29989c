/*
 * Runs a startup step that can be retried and that decides whether a secure-element installation
 * is needed. It bases that on stored card-status records and the stored technology priority, and
 * if an install is needed it starts one through MelrodexInstaller. runStep reads eligibility,
 * installation and cause records from PreferenceStore and ends with notifyDone when nothing is to
 * be done. Otherwise it records SE as the install source and calls installIfMissing. The installer
 * callbacks write the outcome back under the same scope and key pairs and restart AppState.engine
 * on success, then report through notifyResult.
 */
package app.uicc

import com.cysafen.sdk.ugap.common.events.EventType
import app.nfc.errors.MelrodexInstaller
import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointParams
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.TechnologyPriority
import flow.service.AbstractFlowService
import sdk.startup.RetryFlowStep

/**
 * Built with SourceType.ESE, yet supports() also accepts SourceType.SIM.
 */
class UicciInstallationFlow(flowService: AbstractFlowService) : RetryFlowStep(
    SourceType.ESE,
    flowService
) {

    /**
     * Returned by getStepName as this step's identifier.
     */
    private var stepName = "UICCInstallation"

    /**
     * Used when no priority is stored. 2 matches no branch below, so the default mode is TechnologyPriority.SE.
     */
    private val defaultPriority: Int = 2

    override fun getStepName(): String {
        return stepName
    }

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    /**
     * All records are read into local values up front, so values written by the installer
     * callbacks are only seen on a later run.
     */
    override fun runStep() {
        // Each read takes a scope and key plus a fallback used when nothing is stored. The key
        // strings must match the ones written in the callbacks, spelling included.
        val simEligible =
            PreferenceStore.getObjectInDb<EligibilityStatus>(
                "SIM",
                "CARD_STATUS_ELIGIBLITY",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_ELIGIBLE
            )
        val hceEligible =
            PreferenceStore.getObjectInDb<EligibilityStatus>(
                "HCE",
                "CARD_STATUS_ELIGIBLITY",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_ELIGIBLE
            )

        // Installation reads fall back to NOT_INITIALIZED, so with no stored records none of the
        // three INITIALIZED checks below can match.
        val hceInstalled =
            PreferenceStore.getObjectInDb<EligibilityStatus>(
                "HCE",
                "CARD_STATUS_INSTALLATION",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_INITIALIZED
            )
        val eseInstalled =
            PreferenceStore.getObjectInDb<EligibilityStatus>(
                "ESE",
                "CARD_STATUS_INSTALLATION",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_INITIALIZED
            )
        val simInstalled =
            PreferenceStore.getObjectInDb<EligibilityStatus>(
                "SIM",
                "CARD_STATUS_INSTALLATION",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_INITIALIZED
            )
        // The cause defaults to NO_CAUSE, and together with the NOT_ELIGIBLE default this alone
        // meets the skip condition. So with no SIM records stored at all, the step finishes
        // without installing.
        val simInstallFailureCause =
            PreferenceStore.getObjectInDb<EntryPointCallback>(
                "SIM",
                "CARD_STATUS_CAUSE",
                EntryPointCallback::class.java,
                EntryPointCallback.NO_CAUSE
            )

        // The stored priority selects the technology mode; any other value means SE
        val seMode: TechnologyPriority =
            when (PreferenceStore.getInt(
                "AOM_DATA_TECHNOLOGY_PRIORITY",
                defaultPriority
            )) {
                // Example: a stored 1 gives HCE, 3 gives FORCED_SE and 4 gives FORCED_HCE, while
                // 0, 2 or 7 all give SE.
                1 -> TechnologyPriority.HCE
                3 -> TechnologyPriority.FORCED_SE
                4 -> TechnologyPriority.FORCED_HCE
                else -> TechnologyPriority.SE
            }

        // Nothing to install when a card is already initialized or the SIM cannot host one
        if ((hceInstalled == EligibilityStatus.INITIALIZED_HCE || eseInstalled == EligibilityStatus.INITIALIZED_ESE || simInstalled == EligibilityStatus.INITIALIZED_UICC) || ((simEligible == EligibilityStatus.NOT_ELIGIBLE) && !MelrodexManager.isAgentAvailable()) || ((simEligible == EligibilityStatus.NOT_ELIGIBLE) && (simInstallFailureCause == EntryPointCallback.INCOMPATIBLE_SE || simInstallFailureCause == EntryPointCallback.BLACK_LISTED || simInstallFailureCause == EntryPointCallback.NO_CAUSE))
        ) {
            // Example: a SIM that is NOT_ELIGIBLE with cause BLACK_LISTED ends here even when the
            // Melrodex agent is available.
            notifyDone()
        } else {
            // FORCED_HCE never installs on the SE, whatever the stored eligibility.
            if (seMode === TechnologyPriority.FORCED_HCE) {
                notifyDone()
            } else if (hceEligible == EligibilityStatus.ELIGIBLE && seMode === TechnologyPriority.HCE) {
                // HCE mode skips installation only when HCE is eligible.
                notifyDone()
            } else {
                // Reached for SE or FORCED_SE, and for HCE when HCE is not eligible.
                EventReporter.logMessage("INSTALLATION ON SE (UICC class) AFTER INVALIDATION")
                // Stored before installIfMissing is called, so the source is already recorded when
                // any callback runs.
                PreferenceStore.storeValueInDb(
                    "SDK",
                    "SOURCETYPE_INSTALL",
                    EntryPointParams.SE
                )
                // The first callback gets the SE type found, the second only logs progress, and
                // the third gets a StatusAndCause status with a nullable eligibility.
                MelrodexInstaller.installIfMissing(
                    { seTypeEnum: SEType ->
                        when (seTypeEnum) {
                            // Each success branch writes eligibility, then installation status,
                            // then restarts the engine and only then calls notifyResult. The
                            // stored records are therefore already updated at the restart and at
                            // the report.
                            SEType.ESE -> {
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY",
                                    EligibilityStatus.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION",
                                    EligibilityStatus.INITIALIZED_ESE
                                )
                                AppState.engine.restart()
                                notifyResult(EligibilityStatus.INITIALIZED_ESE)
                            }

                            SEType.UICC -> {
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_ELIGIBLITY",
                                    EligibilityStatus.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION",
                                    EligibilityStatus.INITIALIZED_UICC
                                )
                                AppState.engine.restart()
                                notifyResult(EligibilityStatus.INITIALIZED_UICC)
                            }

                            // Marks both ESE and SIM as eligible and initialized, yet reports the
                            // single status INITIALIZED_MULTI_INSTANCES.
                            SEType.MULTI_INSTANCES -> {
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY",
                                    EligibilityStatus.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION",
                                    EligibilityStatus.INITIALIZED_ESE
                                )

                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_ELIGIBLITY",
                                    EligibilityStatus.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION",
                                    EligibilityStatus.INITIALIZED_UICC
                                )
                                AppState.engine.restart()
                                notifyResult(EligibilityStatus.INITIALIZED_MULTI_INSTANCES)
                            }

                            else -> {
                                // Any other SE type is handled like UICC: the SIM records are
                                // written and INITIALIZED_UICC is reported.
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_ELIGIBLITY",
                                    EligibilityStatus.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION",
                                    EligibilityStatus.INITIALIZED_UICC
                                )
                                AppState.engine.restart()
                                notifyResult(EligibilityStatus.INITIALIZED_UICC)
                            }
                        }

                        // Sent once after whichever branch ran, always with source SourceType.ESE,
                        // whatever type was installed.
                        EventReporter.sendEvent(EventType.INIT_SIM, sourceType = SourceType.ESE)
                    },
                    { logMessage("isInProgress") },
                    { status: StatusAndCause, eligibility: EligibilityStatus? ->
                        if (eligibility == null) {
                            logMessage("No information about eligibility -> don't change it's actual eligibility")
                        } else {
                            logMessage("eligibility : " + eligibility.name)
                            // Stored under the ESE scope, the same scope used by the installation
                            // status and cause below.
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY",
                                eligibility
                            )
                        }
                        // In StatusAndCause, b() serves as the installation status and a() as the
                        // cause, both here and in the writes that follow.
                        logMessage(
                            "isNotInstalled status : " + status.b().name + " with cause: " + status.a().name
                        )
                        // Unlike the success branches, this path neither restarts the engine nor
                        // sends the INIT_SIM event.
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_INSTALLATION",
                            status.b()
                        )
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_CAUSE",
                            status.a()
                        )

                        // Passes both status and cause, whereas the success branches pass only a
                        // status.
                        notifyResult(status.b(), status.a())
                    })
            }
        }
    }
}
