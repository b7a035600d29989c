package app.soltanex

import app.events.EligibilityEvent
import app.nfc.errors.SeAgentManager
import app.nfc.errors.SeInstallManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import app.setype.SeTypeEnum
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.a0_2
import com.cysafen.sdk.ugap.common.entrypoint.a_2
import com.cysafen.sdk.ugap.common.entrypoint.b0_2
import com.cysafen.sdk.ugap.common.entrypoint.c0_2
import com.cysafen.sdk.ugap.common.entrypoint.e0_2
import flow.service.AbstractFlowService
import sdk.startup.RetryFlowStep

class SeInstallation(flowService: AbstractFlowService) : RetryFlowStep(
    a0_2.ESE,
    flowService
) {

    override var stepName = seFlowName

    val technologyPriorityDefault = 2

    override fun supports(sourceType: a0_2): Boolean {
        return (sourceType == a0_2.ESE)
    }

    override fun runStep() {

        val statusEligiblityESE = PreferenceStore.getObjectInDb(
                "",
            "CARD_STATUS_ELIGIBLITY",
                c0_2::class.java,
                c0_2.NOT_ELIGIBLE
        )
        val statusEligiblity = PreferenceStore.getObjectInDb(
                "",
            "CARD_STATUS_ELIGIBLITY",
                c0_2::class.java,
                c0_2.NOT_ELIGIBLE
        )

        val statusInstallationESE = PreferenceStore.getObjectInDb(
                "",
            "CARD_STATUS_INSTALLATION",
                c0_2::class.java,
                c0_2.NOT_INITIALIZED
        )
        val statusInstallation = PreferenceStore.getObjectInDb(
            "",
            "CARD_STATUS_INSTALLATION",
            c0_2::class.java,
            c0_2.NOT_INITIALIZED
        )
        val statusCauseESE = PreferenceStore.getObjectInDb(
            "",
            "CARD_STATUS_CAUSE",
            a_2::class.java,
            a_2.NO_CAUSE
        )

        val statusInstallationUICC = PreferenceStore.getObjectInDb(
            "SIM",
            "CARD_STATUS_INSTALLATION",
            c0_2::class.java,
            c0_2.NOT_INITIALIZED
        )

        var technology = e0_2.SE

        when (PreferenceStore.getInt(
            "AOM_DATA_TECHNOLOGY_PRIORITY",
            technologyPriorityDefault
        )) {
            1 -> technology = e0_2.HCE
            3 -> technology = e0_2.FORCED_SE
            4 -> technology = e0_2.FORCED_HCE
        }
        if (statusInstallationESE == c0_2.INITIALIZED_HCE
            ||  statusInstallation == c0_2.INITIALIZED_ESE
            || statusInstallationUICC == c0_2.INITIALIZED_UICC
            || (statusEligiblityESE == c0_2.NOT_ELIGIBLE && !SeAgentManager.isAgentAvailable())
            || (statusEligiblityESE == c0_2.NOT_ELIGIBLE
                    && (statusCauseESE == a_2.INCOMPATIBLE_SE || statusCauseESE == a_2.BLACK_LISTED))
        ) {
            notifyDone()
        } else if (technology == e0_2.FORCED_HCE) {
            notifyDone()
        } else if (statusEligiblity == c0_2.ELIGIBLE && technology == e0_2.HCE) {
            notifyDone()
        } else {
            EventReporter.logMessage("INSTALLATION ON SE AFTER INVALIDATION")
            PreferenceStore.storeValueInDb(
                "SDK",
                "SOURCETYPE_INSTALL",
                b0_2.SE
            )

            SeInstallManager.installIfMissing({ t ->
                when (t) {

                    SeTypeEnum.ESE -> {
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_ELIGIBLITY",
                            c0_2.ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_INSTALLATION",
                            c0_2.INITIALIZED_ESE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_CAUSE",
                            a_2.NO_CAUSE
                        )
                        AppState.engine.refresh()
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
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_CAUSE",
                            a_2.NO_CAUSE
                        )
                        AppState.engine.refresh()
                        notifyResult(c0_2.INITIALIZED_UICC)
                    }
                    SeTypeEnum.MULTI_INSTANCES -> {
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_ELIGIBLITY",
                            c0_2.ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_INSTALLATION",
                            c0_2.INITIALIZED_MULTI_INSTANCES
                        )
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_CAUSE",
                            a_2.NO_CAUSE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_ELIGIBLITY",
                            c0_2.ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_INSTALLATION",
                            c0_2.INITIALIZED_MULTI_INSTANCES
                        )
                        PreferenceStore.storeValueInDb(
                            "",
                            "CARD_STATUS_CAUSE",
                            a_2.NO_CAUSE
                        )
                        AppState.engine.refresh()
                        notifyResult(c0_2.INITIALIZED_MULTI_INSTANCES)
                    }
                    else -> {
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
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_CAUSE",
                            a_2.NO_CAUSE
                        )
                        AppState.engine.refresh()
                        notifyResult(c0_2.INITIALIZED_UICC)
                    }
                }

                EventReporter.sendEvent(
                    EligibilityEvent.INIT_SIM,
                    sourceType = a0_2.ESE,
                )


            }, {
                // isInProgress
                logMessage("isInProgress")

            }, { result, eligibility ->

                if (eligibility == null) {
                    logMessage("No information about eligibility -> don't change it's actual eligibility")
                } else {
                    logMessage("eligibility : ${eligibility.name}")
                    PreferenceStore.storeValueInDb("", "CARD_STATUS_ELIGIBLITY", eligibility)
                }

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
