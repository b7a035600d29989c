/*
 * Decides whether the ESE ticketing instance is kept, deleted or freshly initialized, and records
 * the outcome in PreferenceStore under the "ESE" and "SIM" keys. runStep reads the stored ESE
 * eligibility, installation status and cause plus the SIM installation status, then takes one of
 * three paths: a check when the ESE is recorded as not eligible or the SIM as INITIALIZED_UICC, a
 * check of an ESE recorded as INITIALIZED_ESE, or a call to MelrodexManager2.initAndRetrieve. Both
 * check paths send one SELECT_DF_TICKETING_APDU and delete the instance when a flag character of
 * the reply is "1". The keys written here are the ones UiccInitFlow and later runs of this step
 * read to pick their path.
 */
package app.zalrirex

import com.cysafen.sdk.ugap.common.events.EventType
import app.nfc.errors.MelrodexErrorMapper
import app.nfc.errors.MelrodexManager
import app.nfc.errors.MelrodexManager2
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import flow.service.AbstractFlowService
import sdk.startup.RetryFlowStep

/**
 * The parent step is constructed with SourceType.ESE, while supports below also accepts
 * SourceType.SIM.
 */
class EseInitFlow(flowService: AbstractFlowService) : RetryFlowStep(SourceType.ESE, flowService) {

    /**
     * Returned by getStepName; as a var, it can be reassigned to change the reported step name.
     */
    var flowName = "SEInitialization"

    /**
     * Supports both sources, whatever source was given to the parent step.
     */
    override fun supports(sourceType: SourceType): Boolean {
        // Any other SourceType value yields false.
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    /**
     * Every outcome ends in exactly one notifyDone or notifyResult call, except the
     * initAndRetrieve progress callback, which only logs.
     */
    override fun runStep() {

        // Missing keys fall back to the given defaults. On an empty store eseEligibility is
        // NOT_ELIGIBLE, both installation statuses are NOT_INITIALIZED and the cause is NO_CAUSE.
        // The first branch is then taken only if the agent is unavailable; otherwise the run
        // reaches initAndRetrieve.
        val eseEligibility = PreferenceStore.getObjectInDb(
            "ESE",
            "CARD_STATUS_ELIGIBLITY", EligibilityStatus::class.java, EligibilityStatus.NOT_ELIGIBLE
        )
        val eseCardStatus = PreferenceStore.getObjectInDb(
            "ESE",
            "CARD_STATUS_INSTALLATION", EligibilityStatus::class.java,
            EligibilityStatus.NOT_INITIALIZED
        )
        val uiccCardStatus = PreferenceStore.getObjectInDb(
            "SIM",
            "CARD_STATUS_INSTALLATION", EligibilityStatus::class.java,
            EligibilityStatus.NOT_INITIALIZED
        )
        val eseCause = PreferenceStore.getObjectInDb(
            "ESE",
            "CARD_STATUS_CAUSE", EntryPointCallback::class.java,
            EntryPointCallback.NO_CAUSE
        )
        // && binds tighter than ||, so there are three alternatives. NOT_ELIGIBLE with an
        // available agent and cause BLACK_LISTED matches the second. An ELIGIBLE ESE still enters
        // through the third when the SIM installation key reads INITIALIZED_UICC.
        if (eseEligibility == EligibilityStatus.NOT_ELIGIBLE && !MelrodexManager.isAgentAvailable()
            || eseEligibility == EligibilityStatus.NOT_ELIGIBLE && (eseCause == EntryPointCallback.INCOMPATIBLE_SE || eseCause == EntryPointCallback.BLACK_LISTED)
            || uiccCardStatus == EligibilityStatus.INITIALIZED_UICC
        ) {
            // A single SELECT_DF_TICKETING_APDU goes to the ESE; the same command and
            // shouldTerminate = true are used in each of the three sends in this method.
            MelrodexManager.sendApdu(
                SourceType.ESE,
                listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes),
                shouldTerminate = true,
                success = { mutableList: MutableList<ByteArray> ->
                    val responseApduList = mutableList.map {
                        // Each raw reply byte array is wrapped so its hex form can be read with
                        // getHexData.
                        ResponseApdu(it, 1)
                    }
                    if (responseApduList.isEmpty()) {
                        // An empty reply list ends the step and leaves every stored key as it was.
                        EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error")
                        notifyDone()
                    } else {
                        // The flag is the character at index 31 of the second reply's hex string,
                        // so that string needs at least 32 characters. A 30-character string gives
                        // "", which falls through to notifyDone below.
                        val uicc = if (responseApduList[1].getHexData().length > 31) responseApduList[1].getHexData()[31].toString() else ""
                        if (uicc == "1") {
                            // Only a "1" triggers deletion. On success the ESE is stored as
                            // eligible, not initialized, with no cause. On failure it is stored as
                            // not eligible, with a cause from MelrodexErrorMapper given EntryPointCallback.UNKNOWN
                            // as its fallback argument.
                            MelrodexManager.deleteInstanceWithPackage(success = {
                                EventReporter.logMessage("deleteInstanceWithPackage Success")
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE
                                )
                                notifyResult(EligibilityStatus.NOT_INITIALIZED)
                            }, error = {
                                EventReporter.logMessage("deleteInstanceWithPackage Error $it")
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY", EligibilityStatus.NOT_ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_CAUSE", MelrodexErrorMapper.instance.mapToCause(it, EntryPointCallback.UNKNOWN)
                                )
                                notifyResult(EligibilityStatus.NOT_INITIALIZED, MelrodexErrorMapper.instance.mapToCause(it, EntryPointCallback.UNKNOWN))
                            })
                        } else {
                            // Any flag other than "1", the empty string included, ends the step
                            // with no store writes, so the ESE keys that led into this branch stay
                            // as they were.
                            notifyDone()
                        }
                    }
                },
                error = { errorCode, errorCause ->
                    EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error $errorCode : $errorCause")
                    // NFC deactivated
                    if (errorCause == EntryPointCallback.NFC_UNAVAILABLE) {
                        // With NFC unavailable, the ESE is rewritten as eligible and not
                        // initialized and its stored cause is reset to NO_CAUSE. The next run
                        // therefore no longer matches the first two conditions of this branch.
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                        )
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE
                        )
                        // No cause is passed here, unlike the other send errors below.
                        notifyResult(EligibilityStatus.NOT_INITIALIZED)
                    } else {
                        // Any other send error leaves every stored key untouched and hands
                        // errorCause on together with NOT_INITIALIZED.
                        notifyResult(EligibilityStatus.NOT_INITIALIZED, errorCause)
                    }
                })
        } else if (eseCardStatus == EligibilityStatus.INITIALIZED_ESE) {
            // Reached only when none of the three conditions above holds and the ESE installation
            // key reads INITIALIZED_ESE, which the ESE case of initAndRetrieve writes. In this
            // branch every send error, NFC_UNAVAILABLE included, ends with notifyDone and no
            // writes.
            MelrodexManager.sendApdu(
                SourceType.ESE,
                listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes),
                shouldTerminate = true,
                success = { mutableList: MutableList<ByteArray> ->
                    val responseApduList = mutableList.map {
                        ResponseApdu(it, 1)
                    }
                    if (responseApduList.isEmpty()) {
                        EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error")
                        notifyDone()
                    } else {
                        // This is the same index-31 flag check as in the first branch. A "1"
                        // triggers the same deletion, with the same three writes and the same
                        // result for each outcome.
                        val uicc = if (responseApduList[1].getHexData().length > 31) responseApduList[1].getHexData()[31].toString() else ""
                        if (uicc == "1") {
                            MelrodexManager.deleteInstanceWithPackage(success = {
                                EventReporter.logMessage("deleteInstanceWithPackage Success")
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE
                                )
                                notifyResult(EligibilityStatus.NOT_INITIALIZED)
                            }, error = {
                                EventReporter.logMessage("deleteInstanceWithPackage Error $it")
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_ELIGIBLITY", EligibilityStatus.NOT_ELIGIBLE
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                )
                                PreferenceStore.storeValueInDb(
                                    "ESE",
                                    "CARD_STATUS_CAUSE", MelrodexErrorMapper.instance.mapToCause(it, EntryPointCallback.UNKNOWN)
                                )
                                notifyResult(EligibilityStatus.NOT_INITIALIZED, MelrodexErrorMapper.instance.mapToCause(it, EntryPointCallback.UNKNOWN))
                            })
                        } else {
                            // A flag other than "1" keeps INITIALIZED_ESE recorded, so the next
                            // run comes back to this same check.
                            notifyDone()
                        }
                    }
                },
                error = { errorCode, errorCause ->
                    EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error $errorCode : $errorCause")
                    notifyDone()
                })
        } else {
            // Three callbacks are passed. The first receives an SEType. The second takes no
            // argument. The third receives a value carrying status and cause, plus an eligibility
            // that may be null.
            MelrodexManager2.initAndRetrieve(
                {
                    // Only the ESE case talks to the card again. The UICC, MULTI_INSTANCES and
                    // fallback cases write keys or reset the engine and report at once.
                    when (it) {
                        SEType.ESE -> {
                            // Unlike the first branch, this send is made only after
                            // initAndRetrieve has reported SEType.ESE.
                            MelrodexManager.sendApdu(
                                SourceType.ESE,
                                listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes),
                                shouldTerminate = true,
                                success = { mutableList: MutableList<ByteArray> ->
                                    val responseApduList = mutableList.map {
                                        ResponseApdu(it, 1)
                                    }
                                    if (responseApduList.isEmpty()) {
                                        EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error")
                                        notifyDone()
                                    } else {
                                        val uicc = if (responseApduList[1].getHexData().length > 31) responseApduList[1].getHexData()[31].toString() else ""
                                        // The flag comes from the same index-31 character of the
                                        // second reply. A "1" deletes the instance with the same
                                        // writes as the first branch; any other value records a
                                        // working ESE below.
                                        if (uicc == "1") {
                                            MelrodexManager.deleteInstanceWithPackage(success = {
                                                EventReporter.logMessage("deleteInstanceWithPackage Success")
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                                                )
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                                )
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE
                                                )
                                                notifyResult(EligibilityStatus.NOT_INITIALIZED)
                                            }, error = {
                                                EventReporter.logMessage("deleteInstanceWithPackage Error $it")
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_ELIGIBLITY", EligibilityStatus.NOT_ELIGIBLE
                                                )
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                                )
                                                PreferenceStore.storeValueInDb(
                                                    "ESE",
                                                    "CARD_STATUS_CAUSE", MelrodexErrorMapper.instance.mapToCause(it, EntryPointCallback.UNKNOWN)
                                                )
                                                notifyResult(EligibilityStatus.NOT_INITIALIZED, MelrodexErrorMapper.instance.mapToCause(it, EntryPointCallback.UNKNOWN))
                                            })
                                        } else {
                                            // A flag other than "1" records the ESE as eligible
                                            // and INITIALIZED_ESE with no cause. The next run then
                                            // takes the INITIALIZED_ESE check, unless a condition
                                            // of the first branch matches first.
                                            PreferenceStore.storeValueInDb(
                                                "ESE",
                                                "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                                            )
                                            PreferenceStore.storeValueInDb(
                                                "ESE",
                                                "CARD_STATUS_INSTALLATION", EligibilityStatus.INITIALIZED_ESE
                                            )
                                            PreferenceStore.storeValueInDb(
                                                "ESE",
                                                "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE
                                            )
                                            notifyResult(EligibilityStatus.INITIALIZED_ESE)
                                        }
                                    }
                                },
                                error = { errorCode, errorCause ->
                                    EventReporter.logMessage("sendApdu SELECT_DF_TICKETING_APDU Error $errorCode : $errorCause")
                                    // NFC deactivated
                                    if (errorCause == EntryPointCallback.NFC_UNAVAILABLE) {
                                        // Here both error cases report NOT_INITIALIZED without a
                                        // cause. Only NFC_UNAVAILABLE also rewrites the three ESE
                                        // keys.
                                        PreferenceStore.storeValueInDb(
                                            "ESE",
                                            "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                                        )
                                        PreferenceStore.storeValueInDb(
                                            "ESE",
                                            "CARD_STATUS_INSTALLATION", EligibilityStatus.NOT_INITIALIZED
                                        )
                                        PreferenceStore.storeValueInDb(
                                            "ESE",
                                            "CARD_STATUS_CAUSE", EntryPointCallback.NO_CAUSE
                                        )
                                        notifyResult(EligibilityStatus.NOT_INITIALIZED)
                                    } else {
                                        notifyResult(EligibilityStatus.NOT_INITIALIZED)
                                    }
                                })
                        }
                        SEType.UICC -> {
                            // Only SIM keys are written, and no SIM cause is set. INITIALIZED_UICC
                            // sends the next run of this step into the first branch and lets
                            // UiccInitFlow run its own check.
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION", EligibilityStatus.INITIALIZED_UICC
                            )
                            // engine.reset runs before notifyResult in the UICC, MULTI_INSTANCES
                            // and fallback cases, but not in the ESE case.
                            AppState.engine.reset()
                            notifyResult(EligibilityStatus.INITIALIZED_UICC)
                        }
                        SEType.MULTI_INSTANCES -> {
                            // Both ESE and SIM are recorded as eligible and
                            // INITIALIZED_MULTI_INSTANCES, with no cause written for either. Since
                            // neither key then reads INITIALIZED_UICC or INITIALIZED_ESE, a later
                            // run that misses the first branch goes through initAndRetrieve again.
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "ESE",
                                "CARD_STATUS_INSTALLATION", EligibilityStatus.INITIALIZED_MULTI_INSTANCES
                            )
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE
                            )
                            PreferenceStore.storeValueInDb(
                                "SIM",
                                "CARD_STATUS_INSTALLATION", EligibilityStatus.INITIALIZED_MULTI_INSTANCES
                            )
                            AppState.engine.reset()
                            notifyResult(EligibilityStatus.INITIALIZED_MULTI_INSTANCES)
                        }
                        else -> {
                            // Any other SEType value writes nothing to the store.
                            AppState.engine.reset()
                            notifyResult(EligibilityStatus.NOT_INITIALIZED)
                        }
                    }
                    // This runs after the when whichever case matched, always tagged INIT_SIM and
                    // SourceType.ESE. In the ESE case it runs once sendApdu returns, not
                    // necessarily after that call's callbacks.
                    EventReporter.sendEvent(
                        EventType.INIT_SIM,
                        sourceType = SourceType.ESE
                    )
                },
                {
                    // This callback neither writes to the store nor calls notifyDone or
                    // notifyResult.
                    logMessage("isInProgress")
                },
                { it, eligibility ->
                    if (eligibility == null) {
                        // A null eligibility keeps whatever ESE eligibility is already stored.
                        logMessage("No information about eligibility -> don't change it's actual eligibility")
                    } else {
                        logMessage("eligibility : ${eligibility.name}")
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_ELIGIBLITY", eligibility
                        )
                    }
                    logMessage("isNotInstalled status : ${it.status.name} with cause: ${it.cause.name}")
                    // Installation status and cause are always overwritten from it, and the same
                    // pair is handed to notifyResult.
                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_INSTALLATION", it.status
                    )
                    PreferenceStore.storeValueInDb(
                        "ESE",
                        "CARD_STATUS_CAUSE", it.cause
                    )
                    notifyResult(it.status, it.cause)
                }
            )
        }
    }

    override fun getStepName(): String {
        // The name comes from flowName, so a reassignment changes what is reported here.
        return flowName
    }
}
