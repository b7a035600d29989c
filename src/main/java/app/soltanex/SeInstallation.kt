/*
 * Decides whether to run a secure element installation for the ESE source and records the result.
 * runStep reads the stored eligibility, installation and cause for the unnamed group, the
 * installation state for the SIM group, and a stored technology priority. If something is already
 * installed, eligibility rules it out, or the priority favours HCE, it just calls notifyDone.
 * Otherwise it marks SE as the install source and calls SeInstallManager.installIfMissing, whose
 * callbacks store the outcome in PreferenceStore before calling notifyResult. notifyResult is
 * reached only from those callbacks, never directly from runStep.
 */
package app.soltanex

import com.cysafen.sdk.ugap.common.events.EventType
import app.nfc.errors.SeAgentManager
import app.nfc.errors.SeInstallManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointParams
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.TechnologyPriority
import flow.service.AbstractFlowService
import sdk.startup.RetryFlowStep

class SeInstallation(flowService: AbstractFlowService) : RetryFlowStep(
    SourceType.ESE,
    flowService
) {

    override var stepName = seFlowName

    /**
     * Used as the fallback when no priority is stored; 2 matches no branch of the when below and
     * keeps SE.
     */
    val technologyPriorityDefault = 2

    /**
     * Matches the ESE source type passed to RetryFlowStep.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return (sourceType == SourceType.ESE)
    }

    override fun runStep() {

        val statusEligiblityESE = PreferenceStore.getObjectInDb(
                "",
            "CARD_STATUS_ELIGIBLITY",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_ELIGIBLE
        )
        // Reads the same group, key and default as statusEligiblityESE just above.
        val statusEligiblity = PreferenceStore.getObjectInDb(
                "",
            "CARD_STATUS_ELIGIBLITY",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_ELIGIBLE
        )

        val statusInstallationESE = PreferenceStore.getObjectInDb(
                "",
            "CARD_STATUS_INSTALLATION",
                EligibilityStatus::class.java,
                EligibilityStatus.NOT_INITIALIZED
        )
        // Reads the same entry as statusInstallationESE; the condition below tests the two against
        // different statuses.
        val statusInstallation = PreferenceStore.getObjectInDb(
            "",
            "CARD_STATUS_INSTALLATION",
            EligibilityStatus::class.java,
            EligibilityStatus.NOT_INITIALIZED
        )
        val statusCauseESE = PreferenceStore.getObjectInDb(
            "",
            "CARD_STATUS_CAUSE",
            EntryPointCallback::class.java,
            EntryPointCallback.NO_CAUSE
        )

        // The only read from the SIM group; SIM eligibility and cause are not consulted.
        val statusInstallationUICC = PreferenceStore.getObjectInDb(
            "SIM",
            "CARD_STATUS_INSTALLATION",
            EligibilityStatus::class.java,
            EligibilityStatus.NOT_INITIALIZED
        )

        // Maps the stored priority: 1 gives HCE, 3 gives FORCED_SE, 4 gives FORCED_HCE, and any
        // other value, such as 0, 2 or 5, leaves SE. FORCED_SE behaves like SE in the checks
        // below.
        var technology = TechnologyPriority.SE

        when (PreferenceStore.getInt(
            "AOM_DATA_TECHNOLOGY_PRIORITY",
            technologyPriorityDefault
        )) {
            1 -> technology = TechnologyPriority.HCE
            3 -> technology = TechnologyPriority.FORCED_SE
            4 -> technology = TechnologyPriority.FORCED_HCE
        }
        // Ends the step without installing when any installed state is already stored in either
        // group. It also ends when the unnamed group is NOT_ELIGIBLE and either no SE agent is
        // available or the stored cause is INCOMPATIBLE_SE or BLACK_LISTED. Example: NOT_ELIGIBLE
        // with cause NO_CAUSE and an available agent does not stop here.
        if (statusInstallationESE == EligibilityStatus.INITIALIZED_HCE
            ||  statusInstallation == EligibilityStatus.INITIALIZED_ESE
            || statusInstallationUICC == EligibilityStatus.INITIALIZED_UICC
            || statusInstallation == EligibilityStatus.INITIALIZED_MULTI_INSTANCES
            || statusInstallationUICC == EligibilityStatus.INITIALIZED_MULTI_INSTANCES
            || (statusEligiblityESE == EligibilityStatus.NOT_ELIGIBLE && !SeAgentManager.isAgentAvailable())
            || (statusEligiblityESE == EligibilityStatus.NOT_ELIGIBLE
                    && (statusCauseESE == EntryPointCallback.INCOMPATIBLE_SE || statusCauseESE == EntryPointCallback.BLACK_LISTED))
        ) {
            notifyDone()
        } else if (technology == TechnologyPriority.FORCED_HCE) {
            notifyDone()
        } else if (statusEligiblity == EligibilityStatus.ELIGIBLE && technology == TechnologyPriority.HCE) {
            notifyDone()
        } else {
            EventReporter.logMessage("INSTALLATION ON SE AFTER INVALIDATION")
            // The install source is stored as SE before installIfMissing starts.
            PreferenceStore.storeValueInDb(
                "SDK",
                "SOURCETYPE_INSTALL",
                EntryPointParams.SE
            )

            // Three callbacks are passed. The first gets the SEType and records it as installed,
            // the second only logs, and the third gets a result and an eligibility that may be
            // null and records the values it carries. Each path that stores values does so before
            // notifyResult.
            SeInstallManager.installIfMissing({ t ->
                when (t) {

                    // ESE writes only the unnamed group, then refreshes the engine before
                    // reporting.
                    SEType.ESE -> {
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_ELIGIBLITY",
                            EligibilityStatus.ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_INSTALLATION",
                            EligibilityStatus.INITIALIZED_ESE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_CAUSE",
                            EntryPointCallback.NO_CAUSE
                        )
                        AppState.engine.refresh()
                        notifyResult(EligibilityStatus.INITIALIZED_ESE)

                    }
                    // UICC writes only the SIM group.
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
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_CAUSE",
                            EntryPointCallback.NO_CAUSE
                        )
                        AppState.engine.refresh()
                        notifyResult(EligibilityStatus.INITIALIZED_UICC)
                    }
                    // MULTI_INSTANCES writes ELIGIBLE, INITIALIZED_MULTI_INSTANCES and NO_CAUSE to
                    // both groups, which on a later run makes the first check in runStep end the
                    // step for either group.
                    SEType.MULTI_INSTANCES -> {
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_ELIGIBLITY",
                            EligibilityStatus.ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_INSTALLATION",
                            EligibilityStatus.INITIALIZED_MULTI_INSTANCES
                        )
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_CAUSE",
                            EntryPointCallback.NO_CAUSE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_ELIGIBLITY",
                            EligibilityStatus.ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_INSTALLATION",
                            EligibilityStatus.INITIALIZED_MULTI_INSTANCES
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_CAUSE",
                            EntryPointCallback.NO_CAUSE
                        )
                        AppState.engine.refresh()
                        notifyResult(EligibilityStatus.INITIALIZED_MULTI_INSTANCES)
                    }
                    else -> {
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
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_CAUSE",
                            EntryPointCallback.NO_CAUSE
                        )
                        AppState.engine.refresh()
                        notifyResult(EligibilityStatus.INITIALIZED_UICC)
                    }
                }

                // Sent once for every SEType, after notifyResult, with INIT_SIM even for ESE.
                EventReporter.sendEvent(
                    EventType.INIT_SIM,
                    sourceType = SourceType.ESE,
                )


            }, {
                // isInProgress
                logMessage("isInProgress")

            }, { result, eligibility ->

                if (eligibility == null) {
                    // A null eligibility leaves the stored eligibility as it was; only
                    // installation state and cause are overwritten.
                    logMessage("No information about eligibility -> don't change it's actual eligibility")
                } else {
                    logMessage("eligibility : ${eligibility.name}")
                    PreferenceStore.storeValueInDb("", "CARD_STATUS_ELIGIBLITY", eligibility)
                }

                // The value of result.b() is stored under CARD_STATUS_INSTALLATION and passed to
                // notifyResult, and result.a() is stored under CARD_STATUS_CAUSE, all in the
                // unnamed group only.
                logMessage("isNotInstalled status : ${result.b()}")
                PreferenceStore.storeValueInDb(
                    "",
                    "CARD_STATUS_INSTALLATION",
                    result.b()
                )
                PreferenceStore.storeValueInDb(
                    "",
                    "CARD_STATUS_CAUSE",
                    result.a()
                )
                notifyResult(result.b())


            })
        }
    }

    companion object {
        private const val seFlowName = "SeInstallation"
    }
}
