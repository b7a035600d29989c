/*
 * Decides whether an HCE card must be installed and, if so, runs the install through a chain of
 * HceManager callbacks. runStep reads stored eligibility and installation statuses for ESE, SIM
 * and HCE, plus a stored technology priority. It ends with notifyDone when another element is
 * already installed, HCE is not eligible, or the priority favours SE. Otherwise it calls
 * checkStatus, optionally connect and a second checkStatus, then createMcard and sync2; each call
 * is made from the previous call's callback, so the nesting fixes the order. Outcomes are written
 * under the "HCE" source with keys CARD_STATUS_INSTALLATION and CARD_STATUS_CAUSE, then reported
 * through notifyResult.
 */
package app.soltanex

import app.hce.HceManager
import app.prefs.PreferenceStore
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointParams
import com.cysafen.sdk.ugap.common.entrypoint.NavHost
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import sdk.startup.RetryFlowStep
import flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.events.EventType

/**
 * Flow step bound to SourceType.HCE. The source type and flow service go to RetryFlowStep, and
 * this class supplies supports, runStep and stepName on top of it.
 */
class HceInstallationFlow(flowService: AbstractFlowService) :
    RetryFlowStep(SourceType.HCE, flowService) {
    override fun supports(sourceType: SourceType): Boolean {
        // Identity comparison (===) on the enum constant, so this returns true only for
        // SourceType.HCE and false for any other source type.
        return sourceType === SourceType.HCE
    }


    /**
     * The synchronous part only reads preferences and then either calls notifyDone or starts the
     * first asynchronous HceManager call. From there the result arrives through nested callbacks.
     * Each terminal callback branch below ends in exactly one notifyResult call, so a maintainer
     * adding a branch must keep that single report per path.
     */
    override fun runStep() {
        // Read once and captured by every createMcard and sync2 lambda below. All steps of one run
        // therefore pass the same value, even when callbacks fire after runStep has returned.
        val PPAGId = DeviceInfo.getDeviceId()

        // Stored eligibility per element under CARD_STATUS_ELIGIBLITY, with NOT_ELIGIBLE when no
        // entry exists. ESE and SIM eligibility are used only by the SE-priority skip further
        // down; they never block or start the HCE install on their own.
        val eseEligibilityStatus =
            PreferenceStore
                .getObjectInDb(
                    "ESE",
                    "CARD_STATUS_ELIGIBLITY",
                    EligibilityStatus::class.java, EligibilityStatus.NOT_ELIGIBLE
                )
        val simEligibilityStatus =
            PreferenceStore
                .getObjectInDb(
                    "SIM",
                    "CARD_STATUS_ELIGIBLITY",
                    EligibilityStatus::class.java, EligibilityStatus.NOT_ELIGIBLE
                )
        // HCE eligibility also defaults to NOT_ELIGIBLE. On a device where nothing has been stored
        // yet, the first skip check therefore ends the step with notifyDone, and no HceManager
        // call is made.
        val hceEligibilityStatus =
            PreferenceStore
                .getObjectInDb(
                    "HCE", "CARD_STATUS_ELIGIBLITY",
                    EligibilityStatus::class.java, EligibilityStatus.NOT_ELIGIBLE
                )


        // Key shared by the three reads here and by every installation write in the callbacks, so
        // renaming it changes both sides together. The cause key CARD_STATUS_CAUSE is instead
        // repeated as a literal at each write.
        val INSTALLATION = "CARD_STATUS_INSTALLATION"
        // Installation statuses default to NOT_INITIALIZED, which matches none of the
        // INITIALIZED_ESE, INITIALIZED_UICC or INITIALIZED_HCE values tested below. A missing
        // entry therefore never causes a skip by itself.
        val eseStatusInstallation =
            PreferenceStore
                .getObjectInDb(
                    "ESE",
                    INSTALLATION,
                    EligibilityStatus::class.java, EligibilityStatus.NOT_INITIALIZED
                )

        val simStatusInstallation =
            PreferenceStore
                .getObjectInDb(
                    "SIM",
                    INSTALLATION,
                    EligibilityStatus::class.java, EligibilityStatus.NOT_INITIALIZED
                )
        // This is the entry every successful sync2 callback sets to INITIALIZED_HCE. After one
        // successful run, this read makes later runs finish immediately through notifyDone.
        val hceStatusInstallation =
            PreferenceStore
                .getObjectInDb(
                    "HCE", INSTALLATION,
                    EligibilityStatus::class.java,
                    EligibilityStatus.NOT_INITIALIZED
                )

        // Priority code from preferences, falling back to defaultTechnologyPriority (2) when
        // absent. Only the codes 1 to 4 change the mapping below.
        val DATA_TECHNO =
            PreferenceStore.getInt("AOM_DATA_TECHNOLOGY_PRIORITY", defaultTechnologyPriority)

        // The starting value doubles as the fallback. Any code outside 1..4, for example 0 or 5,
        // leaves SE in place and so behaves exactly like code 2.
        var dataTechno = NavHost.SE

        // Stored priority code -> preferred installation technology, SE when unknown
        when (DATA_TECHNO) {
            // HCE preference. Unlike SE, it does not skip the install when ESE or SIM is eligible,
            // because the eligibility skip below requires SE exactly.
            1 -> dataTechno = NavHost.HCE

            2 -> dataTechno = NavHost.SE

            // FORCED_SE ends the step even when HCE is eligible and nothing is installed, because
            // it is tested before any eligibility check.
            3 -> dataTechno = NavHost.FORCED_SE

            // FORCED_HCE is never compared below, so in practice it behaves like HCE and always
            // reaches the install branch once the first check passes.
            4 -> dataTechno = NavHost.FORCED_HCE

            else -> {}
        }


        // Any installed element wins over priority, including FORCED_HCE. Example: ESE stored as
        // INITIALIZED_ESE with HCE ELIGIBLE gives notifyDone without touching HCE. With all three
        // installation entries NOT_INITIALIZED and HCE ELIGIBLE, control falls through to the
        // priority checks.
        if (eseStatusInstallation == EligibilityStatus.INITIALIZED_ESE || simStatusInstallation == EligibilityStatus.INITIALIZED_UICC ||
            hceStatusInstallation == EligibilityStatus.INITIALIZED_HCE ||
            hceEligibilityStatus == EligibilityStatus.NOT_ELIGIBLE
        ) {
            // Uses notifyDone rather than notifyResult, and nothing is written to PreferenceStore
            // on this path, so the stored statuses stay as they were.
            notifyDone()
        } else {
            if (dataTechno === NavHost.FORCED_SE) {
                // FORCED_SE skips HCE whatever the ESE and SIM eligibility is; no preference is
                // written here either.
                notifyDone()
            } else if (((eseEligibilityStatus == EligibilityStatus.ELIGIBLE ||
                        simEligibilityStatus == EligibilityStatus.ELIGIBLE) && dataTechno === NavHost.SE)
            ) {
                // Example: code 2 (SE) with SIM ELIGIBLE and ESE NOT_ELIGIBLE lands here and
                // skips. The same statuses with code 1 (HCE) fall through to the install branch
                // instead.
                notifyDone()
            } else {
                // Reached for priority HCE or FORCED_HCE, or for SE when neither ESE nor SIM is
                // ELIGIBLE. At this point HCE eligibility is known not to be NOT_ELIGIBLE and no
                // element is recorded as installed.
                EventReporter.logMessage("INSTALLATION ON HCE AFTER INVALIDATION")
                // Records HCE as the install source under the "SDK" source before any HceManager
                // call. The value is therefore set even if every later step fails.
                PreferenceStore
                    .storeValueInDb(
                        "SDK",
                        "SOURCETYPE_INSTALL",
                        EntryPointParams.HCE
                    )
                // First asynchronous step: the first lambda handles a positive status check and
                // the second a failed one. AppState.context!! throws NullPointerException when the
                // context is null, which would leave runStep before any callback or report.
                HceManager.get(AppState.context!!)
                    .checkStatus(
                        { dataEnr ->
                            logMessage("isEligible - " + dataEnr.status.name)
                            // The check's status and cause are stored before card creation starts.
                            // If the chain stops later without storing, this outcome stays in the
                            // HCE entries.
                            PreferenceStore
                                .storeValueInDb(
                                    "HCE",
                                    INSTALLATION,
                                    dataEnr.status
                                )
                            PreferenceStore
                                .storeValueInDb(
                                    "HCE",
                                    "CARD_STATUS_CAUSE",
                                    dataEnr.cause
                                )
                            // Card creation runs only after a positive check. The success lambda
                            // receives a status; the failure lambda, passed after it, receives
                            // status and cause.
                            HceManager.get(AppState.context!!)
                                .createMcard(
                                    PPAGId,
                                    { status ->
                                        logMessage("HCE createMcard - " + status.name)
                                        // On creation success, the returned status becomes the
                                        // installation value and the cause is reset to NO_CAUSE.
                                        // Both are overwritten again only if sync2 then succeeds,
                                        // because this branch's sync failure lambda stores
                                        // nothing.
                                        PreferenceStore
                                            .storeValueInDb(
                                                "HCE",
                                                INSTALLATION,
                                                status
                                            )
                                        PreferenceStore
                                            .storeValueInDb(
                                                "HCE",
                                                "CARD_STATUS_CAUSE",
                                                EntryPointCallback.NO_CAUSE
                                            )
                                        logMessage("Start HCE sync(0)")
                                        // Sync with the literal "0", the same second argument used
                                        // by every sync2 call in this file. The success lambda
                                        // receives a response and a second value that no lambda
                                        // here uses.
                                        HceManager.get(AppState.context!!)
                                            .sync2(
                                                PPAGId,
                                                "0",
                                                { mcardResponse, processus ->
                                                    PreferenceStore
                                                        .storeValueInDb(
                                                            "HCE",
                                                            INSTALLATION,
                                                            EligibilityStatus.INITIALIZED_HCE
                                                        )
                                                    // INITIALIZED_HCE and HCE_ACTIVE are stored before
                                                    // notifyResult, so anything the result triggers
                                                    // already sees HCE as installed. The failure lambda
                                                    // right after reports the sync status and cause
                                                    // without storing them.
                                                    PreferenceStore
                                                        .storeValueInDb(
                                                            "HCE",
                                                            "CARD_STATUS_CAUSE",
                                                            EntryPointCallback.HCE_ACTIVE
                                                        )
                                                    notifyResult(
                                                        mcardResponse,
                                                        EntryPointCallback.HCE_ACTIVE
                                                    )
                                                },
                                                { status, cause ->
                                                    notifyResult(status, cause)
                                                })
                                    }, { status, cause ->
                                        val message = "HCE isNotCreated, status : " + status.name + ", cause : " + cause.name
                                        logMessage(message)
                                        // A card that exists but is not initialized is treated as
                                        // recoverable. Creation is abandoned and the flow goes
                                        // straight to sync2, the same as when checkStatus itself
                                        // returns this cause.
                                        if (cause === EntryPointCallback.HCE_CARD_NOT_INITIALIZED) {
                                            logMessage("Start HCE sync(0)")
                                            // Same sync2 handling as after a successful creation.
                                            // Success stores INITIALIZED_HCE with HCE_ACTIVE and
                                            // reports the response; failure is reported without
                                            // being stored.
                                            HceManager.get(AppState.context!!)
                                                .sync2(
                                                    PPAGId,
                                                    "0",
                                                    { mcardResponse, processus ->
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                INSTALLATION,
                                                                EligibilityStatus.INITIALIZED_HCE
                                                            )
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                "CARD_STATUS_CAUSE",
                                                                EntryPointCallback.HCE_ACTIVE
                                                            )
                                                        notifyResult(
                                                            mcardResponse,
                                                            EntryPointCallback.HCE_ACTIVE
                                                        )
                                                    },
                                                    { status, cause ->
                                                        notifyResult(status, cause)
                                                    })
                                        } else {
                                            // Any other creation failure is final for this run.
                                            // Status and cause are stored, the step reports them,
                                            // and then an INIT_HCE event carries the logged
                                            // message.
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    INSTALLATION,
                                                    status
                                                )
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    "CARD_STATUS_CAUSE",
                                                    cause
                                                )
                                            notifyResult(status, cause)
                                            // The last argument is false for the creation failures
                                            // in this file and true for the status-check and
                                            // connect failures. On this path the cause-name and
                                            // status slots are left null.
                                            EventReporter.sendEvent(
                                                EventType.INIT_HCE,
                                                message,
                                                null,
                                                null,
                                                SourceType.HCE,
                                                null,
                                                null,
                                                null,
                                                false
                                            )
                                        }
                                    })
                        },
                        { dataEnr ->
                            logMessage("isNotInstall, status : " + dataEnr.status.name)
                            // These cause checks form one if-else chain on the same dataEnr.cause,
                            // so exactly one branch runs. For these three
                            // causes the flow connects first and then repeats the status check.
                            if (dataEnr.cause === EntryPointCallback.ENDPOINT_NOT_PRESENT ||
                                dataEnr.cause === EntryPointCallback.ENDPOINT_DEACTIVATED ||
                                dataEnr.cause === EntryPointCallback.WALLET_SERVICE_NOT_CONNECTED
                            ) {
                                // Connecting and then calling checkStatus again gives a single
                                // retry. A failure of the second check is reported without another
                                // connect, so this chain cannot loop.
                                HceManager.get(AppState.context!!)
                                    .connect(
                                        { status ->
                                            logMessage("isEligible - " + status.name)
                                            // Inside this lambda the inner dataEnr shadows the
                                            // outer one and refers to the second check's result.
                                            // The outer dataEnr is used again only in connect's
                                            // failure lambda.
                                            HceManager.get(AppState.context!!)
                                                .checkStatus(
                                                    { dataEnr ->
                                                        logMessage("isEligible - " + dataEnr.status.name)
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                INSTALLATION,
                                                                dataEnr.status
                                                            )
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                "CARD_STATUS_CAUSE",
                                                                dataEnr.cause
                                                            )
                                                        // Same creation-then-sync sequence as the first
                                                        // branch, with one difference. A
                                                        // HCE_CARD_NOT_INITIALIZED creation failure here is
                                                        // not sent to sync2; it is stored and reported like
                                                        // any other failure.
                                                        HceManager.get(AppState.context!!)
                                                            .createMcard(
                                                                PPAGId,
                                                                { status ->
                                                                    logMessage("HCE createMcard - " + status.name)
                                                                    PreferenceStore
                                                                        .storeValueInDb(
                                                                            "HCE",
                                                                            INSTALLATION,
                                                                            status
                                                                        )
                                                                    PreferenceStore
                                                                        .storeValueInDb(
                                                                            "HCE",
                                                                            "CARD_STATUS_CAUSE",
                                                                            EntryPointCallback.NO_CAUSE
                                                                        )
                                                                    logMessage("Start HCE sync(0)")
                                                                    // The sync success stores INITIALIZED_HCE and
                                                                    // HCE_ACTIVE before reporting. The failure lambda
                                                                    // reports without storing, leaving the createMcard
                                                                    // status and NO_CAUSE in place.
                                                                    HceManager.get(AppState.context!!)
                                                                        .sync2(
                                                                            PPAGId,
                                                                            "0",
                                                                            { mcardResponse, processus ->
                                                                                PreferenceStore
                                                                                    .storeValueInDb(
                                                                                        "HCE",
                                                                                        INSTALLATION,
                                                                                        EligibilityStatus.INITIALIZED_HCE
                                                                                    )
                                                                                PreferenceStore
                                                                                    .storeValueInDb(
                                                                                        "HCE",
                                                                                        "CARD_STATUS_CAUSE",
                                                                                        EntryPointCallback.HCE_ACTIVE
                                                                                    )
                                                                                notifyResult(
                                                                                    mcardResponse,
                                                                                    EntryPointCallback.HCE_ACTIVE
                                                                                )
                                                                            },
                                                                            { status, cause ->
                                                                                notifyResult(
                                                                                    status,
                                                                                    cause
                                                                                )
                                                                            })
                                                                }, { status, cause ->
                                                                    val message = "HCE isNotCreated, status : " + status.name + ", cause : " + cause.name
                                                                    logMessage(message)
                                                                    // Creation failed after a reconnect: status and
                                                                    // cause are stored, reported, then sent as an
                                                                    // INIT_HCE event with the flag false and null cause
                                                                    // and status slots.
                                                                    PreferenceStore
                                                                        .storeValueInDb(
                                                                            "HCE",
                                                                            INSTALLATION,
                                                                            status
                                                                        )
                                                                    PreferenceStore
                                                                        .storeValueInDb(
                                                                            "HCE",
                                                                            "CARD_STATUS_CAUSE",
                                                                            cause
                                                                        )
                                                                    notifyResult(status, cause)
                                                                    EventReporter.sendEvent(
                                                                        EventType.INIT_HCE,
                                                                        message,
                                                                        null,
                                                                        null,
                                                                        SourceType.HCE,
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        false
                                                                    )
                                                                })
                                                    },
                                                    { dataEnr ->
                                                        val message =
                                                            "isNotInstall, status : " + dataEnr.status.name
                                                        // The second status check failed. Its own status and
                                                        // cause are stored and reported, and the event
                                                        // carries the cause name, the status and the flag
                                                        // true.
                                                        logMessage(message)
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                INSTALLATION,
                                                                dataEnr.status
                                                            )
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                "CARD_STATUS_CAUSE",
                                                                dataEnr.cause
                                                            )
                                                        notifyResult(dataEnr.status, dataEnr.cause)
                                                        EventReporter.sendEvent(
                                                            EventType.INIT_HCE,
                                                            message,
                                                            dataEnr.cause.name,
                                                            null,
                                                            SourceType.HCE,
                                                            null,
                                                            dataEnr.status,
                                                            null,
                                                            true
                                                        )
                                                    })
                                        }
                                    ) { status, cause ->
                                        val message =
                                            "isNotInstall, status : " + cause.name
                                        // connect failed. The connect callback's status and cause
                                        // are stored, while notifyResult and the event use the
                                        // status and cause of the first checkStatus, taken from
                                        // the outer dataEnr.
                                        logMessage(message)
                                        PreferenceStore
                                            .storeValueInDb(
                                                "HCE",
                                                INSTALLATION,
                                                status
                                            )
                                        PreferenceStore
                                            .storeValueInDb(
                                                "HCE",
                                                "CARD_STATUS_CAUSE",
                                                cause
                                            )
                                        notifyResult(dataEnr.status, dataEnr.cause)
                                        EventReporter.sendEvent(
                                            EventType.INIT_HCE,
                                            message,
                                            dataEnr.cause.name,
                                            null,
                                            SourceType.HCE,
                                            null,
                                            dataEnr.status,
                                            null,
                                            true
                                        )
                                    }
                            }
                            else if (dataEnr.cause === EntryPointCallback.HCE_CARD_NOT_INITIALIZED) {
                                // The card exists but is not initialized, so there is no creation
                                // or reconnect, only sync2. Unlike the first branch, a sync
                                // failure here is stored before it is reported.
                                logMessage("Start HCE sync(0)")
                                HceManager.get(AppState.context!!)
                                    .sync2(
                                        PPAGId,
                                        "0",
                                        { mcardResponse, processus ->
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    INSTALLATION,
                                                    EligibilityStatus.INITIALIZED_HCE
                                                )
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    "CARD_STATUS_CAUSE",
                                                    EntryPointCallback.HCE_ACTIVE
                                                )
                                            notifyResult(
                                                mcardResponse,
                                                EntryPointCallback.HCE_ACTIVE
                                            )
                                        },
                                        { status, cause ->
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    INSTALLATION,
                                                    status
                                                )
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    "CARD_STATUS_CAUSE",
                                                    cause
                                                )
                                            notifyResult(status, cause)
                                        })
                            }
                            else if (dataEnr.cause === EntryPointCallback.HCE_CARD_NOT_FOUND) {
                                // Card not found: the check's status and cause are stored first,
                                // then creation starts. In this branch sync failures are also
                                // written before being reported.
                                PreferenceStore
                                    .storeValueInDb(
                                        "HCE",
                                        INSTALLATION,
                                        dataEnr.status
                                    )
                                PreferenceStore
                                    .storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_CAUSE",
                                        dataEnr.cause
                                    )
                                HceManager.get(AppState.context!!)
                                    .createMcard(
                                        PPAGId,
                                        { status ->
                                            logMessage("HCE createMcard - " + status.name)
                                            // Creation succeeded: the returned status and NO_CAUSE
                                            // are stored, then sync2 starts. Both values are
                                            // replaced by whichever outcome sync2 returns.
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    INSTALLATION,
                                                    status
                                                )
                                            PreferenceStore
                                                .storeValueInDb(
                                                    "HCE",
                                                    "CARD_STATUS_CAUSE",
                                                    EntryPointCallback.NO_CAUSE
                                                )
                                            logMessage("Start HCE sync(0)")
                                            HceManager.get(AppState.context!!)
                                                .sync2(
                                                    PPAGId,
                                                    "0",
                                                    { mcardResponse, processus ->
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                INSTALLATION,
                                                                EligibilityStatus.INITIALIZED_HCE
                                                            )
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                "CARD_STATUS_CAUSE",
                                                                EntryPointCallback.HCE_ACTIVE
                                                            )
                                                        notifyResult(
                                                            mcardResponse,
                                                            EntryPointCallback.HCE_ACTIVE
                                                        )
                                                    },
                                                    { status, cause ->
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                INSTALLATION,
                                                                status
                                                            )
                                                        // Unlike the first branch, the sync failure here
                                                        // overwrites the creation status and NO_CAUSE with
                                                        // the sync's own status and cause before reporting.
                                                        PreferenceStore
                                                            .storeValueInDb(
                                                                "HCE",
                                                                "CARD_STATUS_CAUSE",
                                                                cause
                                                            )
                                                        notifyResult(status, cause)
                                                    })
                                        }, { status, cause ->
                                            val message = "HCE isNotCreated, status : " + status.name + ", cause : " + cause.name
                                            logMessage(message)
                                            // Same not-initialized fallback as in the first
                                            // branch's creation failure, here with the sync
                                            // failure stored before it is reported.
                                            if (cause === EntryPointCallback.HCE_CARD_NOT_INITIALIZED) {
                                                logMessage("Start HCE sync(0)")
                                                HceManager.get(AppState.context!!)
                                                    .sync2(
                                                        PPAGId,
                                                        "0",
                                                        { mcardResponse, processus ->
                                                            PreferenceStore
                                                                .storeValueInDb(
                                                                    "HCE",
                                                                    INSTALLATION,
                                                                    EligibilityStatus.INITIALIZED_HCE
                                                                )
                                                            PreferenceStore
                                                                .storeValueInDb(
                                                                    "HCE",
                                                                    "CARD_STATUS_CAUSE",
                                                                    EntryPointCallback.HCE_ACTIVE
                                                                )
                                                            notifyResult(
                                                                mcardResponse,
                                                                EntryPointCallback.HCE_ACTIVE
                                                            )
                                                        },
                                                        { status, cause ->
                                                            PreferenceStore
                                                                .storeValueInDb(
                                                                    "HCE",
                                                                    INSTALLATION,
                                                                    status
                                                                )
                                                            PreferenceStore
                                                                .storeValueInDb(
                                                                    "HCE",
                                                                    "CARD_STATUS_CAUSE",
                                                                    cause
                                                                )
                                                            notifyResult(status, cause)
                                                        })
                                            } else {
                                                // Any other creation failure: status and cause are
                                                // stored, reported, and sent as an INIT_HCE event
                                                // with the flag false.
                                                PreferenceStore
                                                    .storeValueInDb(
                                                        "HCE",
                                                        INSTALLATION,
                                                        status
                                                    )
                                                PreferenceStore
                                                    .storeValueInDb(
                                                        "HCE",
                                                        "CARD_STATUS_CAUSE",
                                                        cause
                                                    )
                                                notifyResult(status, cause)
                                                EventReporter.sendEvent(
                                                    EventType.INIT_HCE,
                                                    message,
                                                    null,
                                                    null,
                                                    SourceType.HCE,
                                                    null,
                                                    null,
                                                    null,
                                                    false
                                                )
                                            }
                                        })
                            } else {
                                // Any check failure cause not handled above is stored and reported
                                // directly, with no connect, creation, sync or event.
                                PreferenceStore
                                    .storeValueInDb(
                                        "HCE",
                                        INSTALLATION,
                                        dataEnr.status
                                    )
                                PreferenceStore
                                    .storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_CAUSE",
                                        dataEnr.cause
                                    )
                                notifyResult(dataEnr.status, dataEnr.cause)
                            }
                        })
            }
        }
    }

    /**
     * Priority code used when AOM_DATA_TECHNOLOGY_PRIORITY is absent. runStep maps 2 to
     * NavHost.SE, so by default the install is skipped whenever ESE or SIM is ELIGIBLE.
     */
    val defaultTechnologyPriority: Int
        get() {
            return 2
        }

    /**
     * Reads installationName on each access, so assigning that var changes the step name reported
     * from then on.
     */
    override val stepName: String
        get() = installationName

    /**
     * Mutable and public. The initial value is the step name unless other code reassigns it.
     */
    var installationName = "HCEInstallation"


}
