/*
 * Determines the eSE card's eligibility and installation status and reports one result to the
 * flow. The step asks for the initialized SE type, then runs an eligibility check, then sends a
 * SELECT APDU, and, only if needed, an installation check. Each stage runs inside the callback of
 * the one before it. Most branches write the ELIGIBLITY, INSTALLATION and CAUSE keys under "ESE"
 * before calling notifyResult, while some error paths call notifyDone and store nothing. The
 * installation status and cause stored before the step began are read once at the start and steer
 * several outcomes.
 */
package app.cardstatus

import com.cysafen.sdk.ugap.common.events.EventType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.melrodex.nfcagent.model.SeType
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import kotlin.jvm.internal.Ref

class EseCardVerifier(flowService: AbstractFlowService) : FlowStep(
    sourceType = SourceType.ESE,
    flowService
) {
    /**
     * Returned by getStepName as this step's name.
     */
    var verifyStatus = "ESECardVerifyStatus"

    /**
     * This step handles the ESE source only.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE
    }

    override fun runStep() {
        // A mutable holder, so the nested lambdas can both read and replace the status. It starts
        // from the stored installation status, or NOT_INITIALIZED when nothing is stored.
        val statusSE: Ref.ObjectRef<CardStatus> = Ref.ObjectRef<CardStatus>().apply {
            element = PreferenceStore.getObjectInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus::class.java, CardStatus.NOT_INITIALIZED)
        }
        // Read once, before any callback runs, so later comparisons use the cause stored before
        // this run, not one written during it.
        val causeSE: EntryPointCallback = PreferenceStore.getObjectInDb("ESE", "CARD_STATUS_CAUSE", EntryPointCallback::class.java, EntryPointCallback.NO_CAUSE)
        MelrodexManager.getSeTypeInitialized { seType ->
            if (seType != SEType.ESE && seType != SEType.MULTI_INSTANCES && seType != SEType.UNKNOWN && (seType != SEType.UICC )) {
                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE)
                notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
            } else {
                // The first lambda handles an eligible or undecided outcome and receives routing
                // codes. The second lambda, further down, handles the not-eligible outcome.
                MelrodexManager.checkEligibility(SourceType.ESE,
                    { status, listOfRoutingCodes ->
                    val message = "isEligible - " + status.name
                    logMessage(message)
                    EventReporter.buildAndSendEvent(EventType.ELI_SIM, message, sourceType = SourceType.ESE)

                    // An ELIGIBLE status with a null routing list ends the step here, and no APDU
                    // is sent.
                    if (status == CardStatus.ELIGIBLE && listOfRoutingCodes == null) {
                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                        notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                    } else {
                        // A single command is sent: the SELECT for the ticketing DF.
                        val byteArray = listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)

                        MelrodexManager.sendApdu(SourceType.ESE, byteArray, withStatusWord = true,
                            defaultApduListener = { responses ->
                                val responseApdus = responses.map { response ->
                                    ResponseApdu(response, 1)
                                }
                                if (responseApdus.isEmpty()) {
                                    // An empty response list ends the step without storing or
                                    // reporting any status.
                                    EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error")
                                    notifyDone()
                                } else {
                                    // Takes the character at index 31 of the second response's hex
                                    // data. A missing index gives null, which fails the comparison
                                    // and goes to the else branch.
                                    val hexaStatusWord = responseApdus[1].getHexData().getOrNull(31)
                                    if (hexaStatusWord?.toString() == "1") {
                                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
                                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                                        // An INVALIDATED_NOT_REMOVABLE cause stored earlier is
                                        // kept and reported as is. Any other earlier cause is
                                        // replaced by INVALIDATED.
                                        if(causeSE == EntryPointCallback.INVALIDATED_NOT_REMOVABLE) {
                                            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.INVALIDATED_NOT_REMOVABLE)
                                        } else {
                                            PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_CAUSE", EntryPointCallback.INVALIDATED)
                                            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.INVALIDATED)
                                        }
                                    } else {
                                        // Si le statut est éligible et qu'on n'a pas de routing code,
                                        // on met à jour le status d'éligibilité avant de vérifier l'installation
                                        if (status == CardStatus.ELIGIBLE && (listOfRoutingCodes == null || listOfRoutingCodes.isEmpty())) {
                                            // The installation check below is skipped once this
                                            // result is sent.
                                            PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                                            PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                                            PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE)
                                            // The null-list case already returned at the first
                                            // eligibility check, so this branch runs here only for
                                            // an ELIGIBLE status with an empty, non-null list.
                                            notifyResult(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
                                            return@sendApdu
                                        }

                                        // The listOfRoutingCodes parameter here shadows the one
                                        // from the eligibility callback and comes from the
                                        // installation check.
                                        MelrodexManager.checkInstallationOk(SourceType.ESE) { isInstalled, listOfRoutingCodes, nfcStatus, cause ->
                                            if (isInstalled) {
                                                var computedStatus: CardStatus? = null
                                                // we check if there is more than one installation on the se for a default run
                                                if (nfcStatus === ServiceNfcInstanceStatus.MULTIPLE_ACTIVE_INSTANCES) {
                                                    if (statusSE.element !== CardStatus.INITIALIZED_MULTI_INSTANCES) {
                                                        MelrodexManager.setDefaultInstanceForService()
                                                        computedStatus = CardStatus.INITIALIZED_MULTI_INSTANCES
                                                    }
                                                } else {
                                                    // an active ESE instance, else the last routing code, decides the installation status
                                                    listOfRoutingCodes?.forEach { routingCode ->
                                                        if (computedStatus == CardStatus.INITIALIZED_ESE) return@forEach
                                                        val melrodexRoutingCode = routingCode as MelrodexServiceInstance
                                                        // Each element must be a MelrodexServiceInstance,
                                                        // otherwise the cast above throws.
                                                        if (melrodexRoutingCode.se.type == SeType.ESE && melrodexRoutingCode.status == ServiceNfcInstanceStatus.ACTIVE) {
                                                            computedStatus = CardStatus.INITIALIZED_ESE
                                                        } else {
                                                            computedStatus = CardStatus.NOT_INITIALIZED
                                                        }
                                                    }
                                                }
                                                // The store and the holder are written only when a
                                                // status was computed and it differs from the stored
                                                // one. This avoids redundant writes.
                                                if (computedStatus != null && computedStatus != statusSE.element) {
                                                    setInstallationStatus(computedStatus!!)
                                                    statusSE.element = computedStatus!!
                                                }
                                                // An INCOMPATIBLE_SE cause stored earlier takes
                                                // precedence and is reported unchanged. Otherwise
                                                // the installation check's cause is stored and
                                                // reported.
                                                if (causeSE == EntryPointCallback.INCOMPATIBLE_SE) {
                                                    notifyResult(statusSE.element!!, causeSE)
                                                } else {
                                                    PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_CAUSE", cause)
                                                    notifyResult(statusSE.element!!, cause)
                                                }
                                            } else {
                                                // A missing NFC agent also marks the eSE as not
                                                // eligible, while the installation status stays as
                                                // stored.
                                                if (cause == EntryPointCallback.NFC_AGENT_NOT_INSTALLED) {
                                                    PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
                                                }
                                                // When not installed, the stored installation
                                                // status, defaulting to NOT_INITIALIZED, is read
                                                // again, written back and reported with the
                                                // installation check's cause.
                                                statusSE.element = PreferenceStore.getObjectInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus::class.java, CardStatus.NOT_INITIALIZED)
                                                setInstallationStatus(statusSE.element!!)
                                                notifyResult(statusSE.element!!, cause)
                                            }
                                        }
                                    }
                                }
                            },
                            errorListener = { entryPoint, cause ->
                                EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error " + entryPoint + " : " + cause)
                                when (cause) {
                                    // NFC being unavailable during the APDU exchange is recorded
                                    // as eligible but not installed, with no cause.
                                    EntryPointCallback.NFC_UNAVAILABLE -> {
                                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.ELIGIBLE)
                                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                                        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE)
                                        notifyResult(CardStatus.NOT_INITIALIZED)
                                    }
                                    else -> {
                                        // Any other APDU error ends the step without storing or
                                        // reporting a status.
                                        notifyDone()
                                    }
                                }

                            })
                    }

                },
                { status, cause ->
                    val message = "isNotEligible, status : " + status.name
                    logMessage(message)
                    PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_ELIGIBLITY", CardStatus.NOT_ELIGIBLE)
                    PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                    PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_CAUSE", cause)
                    PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_ELIGIBLITY", status)
                    PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_INSTALLATION", CardStatus.NOT_INITIALIZED)
                    PreferenceStore.storeValueInDb("SIM", "CARD_STATUS_CAUSE", cause)
                    notifyResult(CardStatus.NOT_INITIALIZED, cause)
                    // The event is sent after the result and is flagged as an error, carrying the
                    // received status.
                    EventReporter.buildAndSendEvent(EventType.ELI_SIM, message, sourceType = SourceType.ESE, cardStatus = status, isError = true)

                })
            }
        }
    }

    /**
     * Writes only the installation key; eligibility and cause are left untouched.
     */
    fun setInstallationStatus(status: CardStatus) {
        PreferenceStore.storeValueInDb("ESE", "CARD_STATUS_INSTALLATION", status)
    }

    /**
     * Returns the value of verifyStatus, which is a var and may have been changed.
     */
    override fun getStepName(): String {
        return verifyStatus
    }
}
