package app.uicc

import app.events.EligibilityEvent
import app.nfc.errors.MelrodexInstaller
import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import app.se.SeTypeEnum
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import com.cysafen.sdk.ugap.common.entrypoint.a_2
import com.cysafen.sdk.ugap.common.entrypoint.b0_2
import com.cysafen.sdk.ugap.common.entrypoint.c0_2
import com.cysafen.sdk.ugap.common.entrypoint.d0_2
import com.cysafen.sdk.ugap.common.entrypoint.e0_2
import flow.service.AbstractFlowService
import sdk.startup.RetryFlowStep

/**
 * Built with a0_2.ESE, yet supports() also accepts a0_2.SIM.
 */
class UicciInstallationFlow(flowService: AbstractFlowService) : RetryFlowStep(
    a0_2.ESE,
    flowService
) {

    private var stepName = "UICCInstallation"

    /**
     * Used when no priority is stored. 2 matches no branch below, so the default mode is e0_2.SE.
     */
    private val defaultPriority: Int = 2

    override fun getStepName(): String {
        return stepName
    }

    override fun supports(sourceType: a0_2): Boolean {
        return sourceType == a0_2.ESE || sourceType == a0_2.SIM
    }

    /**
     * Missing entries fall back to the defaults given in each read. With nothing stored,
     * simEligible is NOT_ELIGIBLE and the cause is NO_CAUSE, so the skip test below passes and the
     * step finishes without installing.
     */
    override fun runStep() {
        val simEligible =
            PreferenceStore.getObjectInDb<c0_2>(
                "SIM",
                "CARD_STATUS_ELIGIBLITY",
                c0_2::class.java,
                c0_2.NOT_ELIGIBLE
            )
        val hceEligible =
            PreferenceStore.getObjectInDb<c0_2>(
                "HCE",
                "CARD_STATUS_ELIGIBLITY",
                c0_2::class.java,
                c0_2.NOT_ELIGIBLE
            )

        val hceInstalled =
            PreferenceStore.getObjectInDb<c0_2>(
                "HCE",
                "CARD_STATUS_INSTALLATION",
                c0_2::class.java,
                c0_2.NOT_INITIALIZED
            )
        val eseInstalled =
            PreferenceStore.getObjectInDb<c0_2>(
                "ESE",
                "CARD_STATUS_INSTALLATION",
                c0_2::class.java,
                c0_2.NOT_INITIALIZED
            )
        val simInstalled =
            PreferenceStore.getObjectInDb<c0_2>(
                "SIM",
                "CARD_STATUS_INSTALLATION",
                c0_2::class.java,
                c0_2.NOT_INITIALIZED
            )
        val simInstallFailureCause =
            PreferenceStore.getObjectInDb<a_2>(
                "SIM",
                "CARD_STATUS_CAUSE",
                a_2::class.java,
                a_2.NO_CAUSE
            )

        // The stored priority selects the technology mode; any other value means SE
        val seMode: e0_2 =
            when (PreferenceStore.getInt(
                "AOM_DATA_TECHNOLOGY_PRIORITY",
                defaultPriority
            )) {
                1 -> e0_2.HCE
                3 -> e0_2.FORCED_SE
                4 -> e0_2.FORCED_HCE
                else -> e0_2.SE
            }

        // Nothing to install when a card is already initialized or the SIM cannot host one
        if ((hceInstalled == c0_2.INITIALIZED_HCE || eseInstalled == c0_2.INITIALIZED_ESE || simInstalled == c0_2.INITIALIZED_UICC) || ((simEligible == c0_2.NOT_ELIGIBLE) && !MelrodexManager.isAgentAvailable()) || ((simEligible == c0_2.NOT_ELIGIBLE) && (simInstallFailureCause == a_2.INCOMPATIBLE_SE || simInstallFailureCause == a_2.BLACK_LISTED || simInstallFailureCause == a_2.NO_CAUSE))
        ) {
            notifyDone()
        } else {
            // FORCED_HCE always finishes here. HCE mode finishes only when HCE is eligible and
            // otherwise falls through to the SE install, as do SE and FORCED_SE.
            if (seMode === e0_2.FORCED_HCE) {
                notifyDone()
            } else if (hceEligible == c0_2.ELIGIBLE && seMode === e0_2.HCE) {
                notifyDone()
            } else {
                EventReporter.logMessage("INSTALLATION ON SE (UICC class) AFTER INVALIDATION")
                // Written before the installer runs, so it stays recorded even when installation
                // fails.
                PreferenceStore.storeValueInDb(
                    "SDK",
                    "SOURCETYPE_INSTALL",
                    b0_2.SE
                )
                // The first callback gets the SE type found, the second only logs progress, and
                // the third gets a d0_2 status with a nullable eligibility.
                MelrodexInstaller.installIfMissing(
                    { seTypeEnum: SeTypeEnum ->
                        when (seTypeEnum) {
                            SeTypeEnum.ESE -> {
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY",
                                    c0_2.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION",
                                    c0_2.INITIALIZED_ESE
                                )
                                // In every installed branch, preferences are written before
                                // restart() and notifyResult comes last.
                                AppState.engine.restart()
                                notifyResult(c0_2.INITIALIZED_ESE)
                            }

                            SeTypeEnum.UICC -> {
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_ELIGIBLITY",
                                    c0_2.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION",
                                    c0_2.INITIALIZED_UICC
                                )
                                AppState.engine.restart()
                                notifyResult(c0_2.INITIALIZED_UICC)
                            }

                            // Marks both ESE and SIM as eligible and initialized, but reports the
                            // single combined INITIALIZED_MULTI_INSTANCES result.
                            SeTypeEnum.MULTI_INSTANCES -> {
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY",
                                    c0_2.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION",
                                    c0_2.INITIALIZED_ESE
                                )

                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_ELIGIBLITY",
                                    c0_2.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION",
                                    c0_2.INITIALIZED_UICC
                                )
                                AppState.engine.restart()
                                notifyResult(c0_2.INITIALIZED_MULTI_INSTANCES)
                            }

                            else -> {
                                // Any other SE type is recorded and reported the same way as a
                                // UICC install.
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_ELIGIBLITY",
                                    c0_2.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "SIM",
                                    "CARD_STATUS_INSTALLATION",
                                    c0_2.INITIALIZED_UICC
                                )
                                AppState.engine.restart()
                                notifyResult(c0_2.INITIALIZED_UICC)
                            }
                        }

                        // Sent once after whichever branch ran, always with source a0_2.ESE,
                        // whatever type was installed.
                        EventReporter.sendEvent(EligibilityEvent.INIT_SIM, sourceType = a0_2.ESE)
                    },
                    { logMessage("isInProgress") },
                    { status: d0_2, eligibility: c0_2? ->
                        if (eligibility == null) {
                            logMessage("No information about eligibility -> don't change it's actual eligibility")
                        } else {
                            logMessage("eligibility : " + eligibility.name)
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY",
                                eligibility
                            )
                        }
                        logMessage(
                            "isNotInstalled status : " + status.b().name + " with cause: " + status.a().name
                        )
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

                        // b() is the value stored as CARD_STATUS_INSTALLATION and a() the one
                        // stored as CARD_STATUS_CAUSE, both under the ESE keys.
                        notifyResult(status.b(), status.a())
                    })
            }
        }
    }
}
