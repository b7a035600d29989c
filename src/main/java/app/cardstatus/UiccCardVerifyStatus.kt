/*
 * Works out where the SIM-side card stands through a chain of asynchronous calls, each stage
 * started from the previous stage's callback, so runStep returns before any result exists. Results
 * are written key by key to the store and reported through notifyResult with an installation
 * status and a cause. When the APDU exchange fails or returns nothing, the chain ends with
 * notifyDone and nothing is stored. The var statusSE, read from the store at the start, is shared
 * with the installation callback, which compares against it so that only a changed installation
 * status is written back.
 */
package app.cardstatus

import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import events.EventType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType

/**
 * Flow step for SourceType.SIM. It checks the SE type, then eligibility, then reads the ticketing DF,
 * then checks the installation state. Results are stored under "SIM", and under "ESE" when the
 * answer points to the embedded SE.
 */
class UiccCardVerifyStatus(flowService: AbstractFlowService) :
    FlowStep(SourceType.SIM, flowService){

    @JvmField
    var verifyStatusName = "UICCCardVerifyStatus"

    /**
     * Writes only the SIM installation key; the installation callback uses it to persist a changed
     * status without touching eligibility or cause.
     */
    private fun saveInstallationStatus(statusSE: EligibilityStatus) {
        PreferenceStore.storeValueInDb(
            "SIM",
            "CARD_STATUS_INSTALLATION",
            statusSE
        )
    }

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.SIM
    }

    override fun runStep() {
        // Read once before the chain starts, with NOT_INITIALIZED when nothing is stored. The
        // installation callback compares against this value and reassigns it; the vals named
        // statusSE in the other branches shadow it and leave it unchanged.
        var statusSE: EligibilityStatus = PreferenceStore.getObjectInDb(
            "SIM",
            "CARD_STATUS_INSTALLATION",
            EligibilityStatus::class.java,
            EligibilityStatus.NOT_INITIALIZED
        )
        // Any SE type other than UICC, MULTI_INSTANCES or UNKNOWN ends the step with
        // NOT_INITIALIZED and INCOMPATIBLE_SE stored and notified; eligibility is not written and
        // no event is sent. UNKNOWN goes on to the eligibility check like UICC.
        MelrodexManager.getSeTypeInitialized{ seTypeInDb ->
            if (seTypeInDb != SEType.UICC && seTypeInDb != SEType.MULTI_INSTANCES && seTypeInDb != SEType.UNKNOWN) {
                val statusSE = EligibilityStatus.NOT_INITIALIZED
                PreferenceStore.storeValueInDb(
                    "SIM",
                    "CARD_STATUS_INSTALLATION",
                    statusSE
                )
                val eventCause = EntryPointCallback.INCOMPATIBLE_SE
                PreferenceStore.storeValueInDb(
                    "SIM",
                    "CARD_STATUS_CAUSE",
                    eventCause
                )
                notifyResult(statusSE, eventCause)
            } else {
                // isEligible first sends a non-error ELI_SIM event for every outcome, then
                // branches. isNotEligible stores the returned status as SIM eligibility together
                // with the cause, leaves the installation key as it was, notifies NOT_INITIALIZED
                // with that cause and only then sends an error ELI_SIM event.
                MelrodexManager.checkEligibility(sourceType = SourceType.SIM,
                    isEligible = { eligibilityStatus, cardProfile ->
                        val status = "isEligible - ${eligibilityStatus.name}"
                        logMessage(status)

                        EventReporter.buildAndSendEvent(
                            EventType.ELI_SIM,
                            status = status,
                            sourceType = SourceType.SIM
                        )
                        if (eligibilityStatus == EligibilityStatus.ELIGIBLE && cardProfile == null) {
                            //ESE ELIGIBLE
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY",
                                EligibilityStatus.ELIGIBLE
                            )

                            // ELIGIBLE with no profile at all moves the card to the ESE group: ESE
                            // becomes ELIGIBLE and not installed, while SIM becomes NOT_ELIGIBLE
                            // and not installed.
                            val statusSE = EligibilityStatus.NOT_INITIALIZED
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_INSTALLATION",
                                statusSE
                            )

                            //UICC NOT ELIGIBLE
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY",
                                EligibilityStatus.NOT_ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION",
                                statusSE
                            )
                            // NO_CAUSE is reported, but no CARD_STATUS_CAUSE is written in either
                            // group on this path, so any earlier stored cause stays.
                            notifyResult(statusSE, EntryPointCallback.NO_CAUSE)
                        } else {
                            // Reached when the status is not ELIGIBLE, or is ELIGIBLE with a
                            // non-null profile. The single select command is sent with
                            // cleanPreviousSession = true, and each returned byte array is wrapped
                            // in a ResponseApdu before it is inspected.
                            val command = CommandApdu.SELECT_DF_TICKETING_APDU.mBytes
                            val commandApdu = listOf(command)
                            MelrodexManager.sendApdu(sourceType = SourceType.SIM,
                                apduCommandList = commandApdu,
                                cleanPreviousSession = true,
                                onSuccess = { responseList ->
                                    val responseApdu = responseList.map { apdu ->
                                        ResponseApdu(
                                            apdu,
                                            1.toByte()
                                        )
                                    }

                                    if (responseApdu.isEmpty()) {
                                        // An empty response list stores nothing and ends with
                                        // notifyDone instead of notifyResult; the onError callback
                                        // below ends the same way.
                                        EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error")
                                        notifyDone()
                                    } else {
                                        //Recupere numero de la carte pour verifier si sa est eligible
                                        val cardNumberNotEligible =
                                            if (responseApdu[1].getHexData().length > 31) responseApdu[1].getHexData()[31].toString() else ""

                                        // The flag is the character at index 31 of the hex string
                                        // of the second response, taken only when that string is
                                        // longer than 31 characters; a shorter string yields an
                                        // empty value and goes on as eligible. For example, a
                                        // 40-character string whose 32nd character is '1' takes
                                        // the not eligible path.
                                        if (cardNumberNotEligible == "1") {
                                            //Carte NOT ELIGIBLE
                                            val eligibilitySE = EligibilityStatus.NOT_ELIGIBLE
                                            // All three SIM keys are overwritten with
                                            // NOT_ELIGIBLE, NOT_INITIALIZED and INVALIDATED, while
                                            // the ESE keys are left as they were.
                                            val statusSE =
                                                EligibilityStatus.NOT_INITIALIZED
                                            val causeOfEligibilty =
                                                EntryPointCallback.INVALIDATED

                                            //DB
                                            PreferenceStore.storeValueInDb(
                                                "SIM",
                                                "CARD_STATUS_ELIGIBLITY",
                                                eligibilitySE
                                            )
                                            PreferenceStore.storeValueInDb(
                                                "SIM",
                                                "CARD_STATUS_INSTALLATION",
                                                statusSE
                                            )
                                            PreferenceStore.storeValueInDb(
                                                "SIM",
                                                "CARD_STATUS_CAUSE",
                                                causeOfEligibilty
                                            )
                                            notifyResult(statusSE, causeOfEligibilty)
                                        } else {

                                            // ELIGIBLE with a null profile already took the branch
                                            // above, so here only an empty profile enters. ESE
                                            // values are written and notified, and the SIM
                                            // installation check below is skipped.
                                            if ((eligibilityStatus == EligibilityStatus.ELIGIBLE &&
                                                        (cardProfile == null || cardProfile.isEmpty()))
                                            ) {
                                                //ESE ELEGIBLE
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_ELIGIBLITY",
                                                    EligibilityStatus.ELIGIBLE
                                                )
                                                // Unlike the earlier ESE path, this one also stores
                                                // NO_CAUSE as the ESE cause and leaves every SIM key
                                                // unchanged.
                                                val statusSE = EligibilityStatus.NOT_INITIALIZED
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_INSTALLATION",
                                                    statusSE
                                                )
                                                val causeOfEligibilty =
                                                    EntryPointCallback.NO_CAUSE
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_CAUSE",
                                                    causeOfEligibilty
                                                )
                                                notifyResult(statusSE, causeOfEligibilty)
                                                // Leaves only the onSuccess lambda of sendApdu, so
                                                // checkInstallationOk is not started for this card.
                                                return@sendApdu
                                            }

                                            // Last stage of the chain. Its callback either derives
                                            // the installation status from the reported instances
                                            // or, when the app installation is not reported as ok,
                                            // falls back to the stored value; both paths notify
                                            // with the installationCause given by the callback.
                                            MelrodexManager.checkInstallationOk(
                                                SourceType.SIM,
                                                callback = { resultInstallationAppOk, servicesNfc, status, installationCause ->
                                                    if (resultInstallationAppOk) {
                                                        // Stays null when no rule below applies, which keeps
                                                        // the stored installation status as it is.
                                                        var installationStatus: EligibilityStatus? = null
                                                        if (status == ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES) {
                                                            // With several active instances the status only
                                                            // changes, and setDefaultInstanceForService is only
                                                            // called, when the stored status is not already
                                                            // INITIALIZED_MULTI_INSTANCES. Example: stored
                                                            // INITIALIZED_UICC becomes
                                                            // INITIALIZED_MULTI_INSTANCES and the default
                                                            // instance is set; stored
                                                            // INITIALIZED_MULTI_INSTANCES leaves null and
                                                            // nothing is called.
                                                            if (statusSE != EligibilityStatus.INITIALIZED_MULTI_INSTANCES) {
                                                                installationStatus =
                                                                    EligibilityStatus.INITIALIZED_MULTI_INSTANCES

                                                                //Colocar la instancia por defecto en el SWP
                                                                MelrodexManager.setDefaultInstanceForService()
                                                            }
                                                        } else {
                                                            // An active SIM instance decides the result; otherwise
                                                            // the last one in servicesNfc decides. A null or empty
                                                            // list leaves null.
                                                            servicesNfc?.forEach { instance ->
                                                                if (installationStatus == EligibilityStatus.INITIALIZED_UICC) return@forEach
                                                                // return@forEach only skips the current item, so
                                                                // after INITIALIZED_UICC is set the rest of the list
                                                                // is walked but cannot change it. Example: [other
                                                                // SE, active SIM] and [active SIM, other SE] both
                                                                // end INITIALIZED_UICC; a list with no active SIM
                                                                // instance ends NOT_INITIALIZED.
                                                                if (instance.se.type == SeType.SIM
                                                                    && instance.status == ServiceNfcInstanceStatus.ACTIVE
                                                                ) {
                                                                    // SWP Secure Element instance found
                                                                    installationStatus =
                                                                        EligibilityStatus.INITIALIZED_UICC
                                                                } else {
                                                                    //No hay instancia ACTIVA en el SIM SeType
                                                                    installationStatus =
                                                                        EligibilityStatus.NOT_INITIALIZED
                                                                }
                                                            }
                                                        }

                                                        // Writing happens only on a change. Example: stored
                                                        // INITIALIZED_UICC and a list with no active SIM
                                                        // give NOT_INITIALIZED, which is saved and assigned
                                                        // so notifyResult reports it; a null result reports
                                                        // the value read at the start.
                                                        if (installationStatus != null && installationStatus != statusSE) {
                                                            //Save $installationStatus in the DB
                                                            saveInstallationStatus(installationStatus!!)
                                                            statusSE = installationStatus!!
                                                        }

                                                        //Notify the corresponding result
                                                        notifyResult(statusSE, installationCause)

                                                    } else {
                                                        //No instancias instaladas
                                                        val installationStatus =
                                                            PreferenceStore
                                                                .getObjectInDb(
                                                                    "SIM",
                                                                    "CARD_STATUS_INSTALLATION",
                                                                    EligibilityStatus::class.java,
                                                                    EligibilityStatus.NOT_INITIALIZED
                                                                )
                                                        // Takes the stored SIM installation status,
                                                        // NOT_INITIALIZED when the key is missing, and saves
                                                        // it back, so a missing key ends up stored as
                                                        // NOT_INITIALIZED while a present one keeps its
                                                        // value.
                                                        statusSE = installationStatus

                                                        //Save $installationStatus in the DB
                                                        saveInstallationStatus(installationStatus!!)

                                                        //Notify the corresponding result
                                                        notifyResult(statusSE, installationCause)
                                                    }
                                                })
                                        }
                                    }
                                },
                                onError = { melrodexReaderError, infoMsg ->
                                    val status =
                                        "sendApdu SELECT_DF_TICKETING_APDU Error $melrodexReaderError : $infoMsg"
                                    EventReporter.logMessage(status)
                                    notifyDone()
                                })
                        }
                    },
                    isNotEligible = { resultNotElegible, causeOfEligibilty ->
                        val status = "isNotEligible, status : ${resultNotElegible.name}"
                        logMessage(status)

                        val statusSE = EligibilityStatus.NOT_INITIALIZED
                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_ELIGIBLITY",
                            resultNotElegible
                        )

                        PreferenceStore.storeValueInDb(
                            "SIM",
                            "CARD_STATUS_CAUSE",
                            causeOfEligibilty
                        )

                        notifyResult(statusSE, causeOfEligibilty)

                        EventReporter.buildAndSendEvent(
                            EventType.ELI_SIM,
                            status = status,
                            sourceType = SourceType.SIM,
                            cardTypeEvent = resultNotElegible,
                            isError = true
                        )
                    })
            }
        }
    }

    override fun getStepName(): String {
        return verifyStatusName
    }
}
