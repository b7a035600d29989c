/*
 * Asks HceManager for the HCE card's status and, on most paths, its contents, then stores
 * eligibility, installation and cause and reports installation and cause through notifyResult. The
 * cause stored by the previous run selects one of two flows: BLACK_LISTED runs a flow in which a
 * failed status check keeps the card blacklisted, and any other cause runs a flow that stores the
 * status check answer first and sends an ELI_HCE event. In both flows a successful contents read
 * can still overwrite what the status check gave. Several paths store BLACK_LISTED or INVALIDATED,
 * so each run steers which flow the next one takes.
 */
package app.cardstatus

import app.hce.HceManager
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import app.state4.AppState
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import events.EventType
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

/**
 * Flow step for SourceType.HCE that reconciles the stored HCE card state with the SDK and writes
 * eligibility, installation status and cause under the "HCE" group. Every callback path calls
 * notifyResult after its writes.
 */
class HceCardVerifyStatus(flowService: AbstractFlowService) :
    FlowStep(SourceType.HCE, flowService){

    @JvmField
    var verifyStatusName = "HCEVerifyStatus"

    /**
     * Only SourceType.HCE is accepted, the same source type passed to the base class.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.HCE
    }

    /**
     * Returns as soon as checkStatus has been started; all storing and notifying happens later in
     * the HceManager callbacks. Each HceManager.get call dereferences AppState.context with !!, so
     * a null context throws a NullPointerException, the outer one before any callback is set up.
     */
    override fun runStep() {
        // With no stored cause the default NOT_ELIGIBLE comes back, so a first run, like any cause
        // other than BLACK_LISTED, goes to the else branch below.
        val statusCause = PreferenceStore.getObjectInDb(
            "HCE",
            "CARD_STATUS_CAUSE",
            EntryPointCallback::class.java,
            EntryPointCallback.NOT_ELIGIBLE
        )
        // A BLACK_LISTED cause left by an earlier run selects this flow, for example one written
        // by the else branch when its contents read succeeded but the status was not
        // INITIALIZED_HCE.
        if (statusCause == EntryPointCallback.BLACK_LISTED) {
            // If checkStatus fails, this flow ignores what the SDK returned and stores
            // NOT_ELIGIBLE, NOT_INITIALIZED and BLACK_LISTED, notifies, and then sends the only
            // ELI_HCE event of this branch, marked as an error. If it succeeds, getCardContents
            // decides; should that read fail, only installation and cause are stored from the b()
            // and a() values of the status check, and the stored eligibility is left as it was.
            HceManager.get(AppState.context!!).checkStatus(
                onSuccess = { statusAndCauses ->
                    logMessage("isEligible - ${statusAndCauses.b().name}")
                    HceManager.get(AppState.context!!).getCardContents(
                        onSuccess = { calypsoId, cause ->
                            if (cause == EntryPointCallback.INVALIDATED) {
                                //Nettoyage DB
                                val eligibilitySE = EligibilityStatus.NOT_ELIGIBLE
                                // INVALIDATED from the contents read overrides the status check
                                // entirely. The cause stored here is INVALIDATED instead of
                                // BLACK_LISTED, so the next run takes the else branch rather than
                                // this one.
                                val statusSE = EligibilityStatus.NOT_INITIALIZED
                                val causeInDb = EntryPointCallback.INVALIDATED
                                PreferenceStore.storeValueInDb(
                                    "HCE",
                                    "CARD_STATUS_ELIGIBLITY",
                                    eligibilitySE
                                )
                                PreferenceStore.storeValueInDb(
                                    "HCE",
                                    "CARD_STATUS_INSTALLATION",
                                    statusSE
                                )
                                PreferenceStore.storeValueInDb(
                                    "HCE",
                                    "CARD_STATUS_CAUSE",
                                    causeInDb
                                )
                                // notifyResult gets installation status and cause only;
                                // eligibility reaches nothing but the store, here and on every
                                // other path.
                                notifyResult(statusSE, causeInDb)
                            } else {
                                // Without INVALIDATED, the value from b() decides. INITIALIZED_HCE
                                // makes the card ELIGIBLE and stores the status check values as
                                // they are, so the next run leaves the blacklisted flow unless the
                                // value from a() is itself BLACK_LISTED.
                                if (statusAndCauses.b() == EligibilityStatus.INITIALIZED_HCE) {
                                    val eligibilitySE = EligibilityStatus.ELIGIBLE
                                    val statusSE = statusAndCauses.b()
                                    val causeInDb = statusAndCauses.a()

                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_ELIGIBLITY",
                                        eligibilitySE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_INSTALLATION",
                                        statusSE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_CAUSE",
                                        causeInDb
                                    )
                                    notifyResult(statusSE, causeInDb)
                                } else {
                                    //Nettoyage DB
                                    val eligibilitySE = EligibilityStatus.NOT_ELIGIBLE
                                    // Any other status keeps the card blacklisted: the reset
                                    // values match the INVALIDATED case, but BLACK_LISTED stays as
                                    // cause, so the next run enters this flow again. For example,
                                    // a NOT_INITIALIZED value from b() ends here.
                                    val statusSE = EligibilityStatus.NOT_INITIALIZED
                                    val causeInDb = EntryPointCallback.BLACK_LISTED
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_ELIGIBLITY",
                                        eligibilitySE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_INSTALLATION",
                                        statusSE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_CAUSE",
                                        causeInDb
                                    )
                                    notifyResult(statusSE, causeInDb)
                                }
                            }
                        },
                        onError = { _, cause ->
                            EventReporter.logMessage("SdkResponse SdkStatus: ${statusAndCauses.b().name}")

                            PreferenceStore.storeValueInDb(
                                "HCE",
                                "CARD_STATUS_INSTALLATION",
                                statusAndCauses.b()
                            )
                            PreferenceStore.storeValueInDb(
                                "HCE",
                                "CARD_STATUS_CAUSE",
                                statusAndCauses.a()
                            )

                            notifyResult(statusAndCauses.b(), statusAndCauses.a())
                        }
                    )
                },
                onError = { statusAndCauses ->
                    val eligibilitySE = EligibilityStatus.NOT_ELIGIBLE
                    val status = "SdkResponse SdkStatus: ${statusAndCauses.b().name}"
                    logMessage(status)

                    val statusSE = EligibilityStatus.NOT_INITIALIZED
                    val causeInDb = EntryPointCallback.BLACK_LISTED
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CARD_STATUS_ELIGIBLITY",
                        eligibilitySE
                    )
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CARD_STATUS_INSTALLATION",
                        statusSE
                    )
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CARD_STATUS_CAUSE",
                        causeInDb
                    )

                    notifyResult(statusSE, causeInDb)
                    val eventCategory =statusAndCauses.b()

                    EventReporter.buildAndSendEvent(
                        EventType.ELI_HCE,
                        status = status,
                        errorCause = statusAndCauses.a().name,
                        sourceType = SourceType.HCE,
                        cardTypeEvent = eventCategory,
                        isError = true
                    )
                })

        }
        else {
            // Status and cause from checkStatus are stored before the card contents are read. The
            // ELI_HCE event is sent once getCardContents has been started (or skipped when the card
            // is not found), without waiting for its answer. If getCardContents fails, its own
            // status and cause are stored and reported.
            HceManager.get(AppState.context!!).checkStatus(
                onSuccess = { statusAndCauses ->
                    logMessage("isEligible - ${statusAndCauses.b().name}")

                    val eventInfo = "isEligible - ${statusAndCauses.b().name}"

                    val statusSE = statusAndCauses.b()
                    val causeInDB = statusAndCauses.a()
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CARD_STATUS_INSTALLATION",
                        statusSE
                    )
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CARD_STATUS_CAUSE",
                        causeInDB
                    )

                    if (statusAndCauses.a() == EntryPointCallback.HCE_CARD_NOT_FOUND) {
                        // With HCE_CARD_NOT_FOUND the card is marked ELIGIBLE and notified here.
                        // getCardContents is not called in that case.
                        val eligibilitySE = EligibilityStatus.ELIGIBLE
                        // Installation and cause from the status check were already stored above,
                        // so this path only adds eligibility before notifying.
                        PreferenceStore.storeValueInDb(
                            "HCE",
                            "CARD_STATUS_ELIGIBLITY",
                            eligibilitySE
                        )
                        notifyResult(statusAndCauses.b(), statusAndCauses.a())
                    } else {

                    // For every other cause the contents read decides the final values, and its
                    // callbacks may overwrite the installation and cause stored just above. The
                    // ELI_HCE event that follows this if/else is sent on both paths, carries only
                    // the b() name and is not marked as an error.
                    HceManager.get(AppState.context!!).getCardContents(
                        onSuccess = { calypsoId, cause ->
                            if (cause == EntryPointCallback.INVALIDATED) {
                                // As in the blacklisted flow, INVALIDATED resets the three values
                                // whatever the status check said, with INVALIDATED stored as
                                // cause.
                                val eligibilitySE = EligibilityStatus.NOT_ELIGIBLE
                                val statusSE = EligibilityStatus.NOT_INITIALIZED
                                val causeInDb = EntryPointCallback.INVALIDATED
                                PreferenceStore.storeValueInDb(
                                    "HCE",
                                    "CARD_STATUS_ELIGIBLITY",
                                    eligibilitySE
                                )
                                PreferenceStore.storeValueInDb(
                                    "HCE",
                                    "CARD_STATUS_INSTALLATION",
                                    statusSE
                                )
                                PreferenceStore.storeValueInDb(
                                    "HCE",
                                    "CARD_STATUS_CAUSE",
                                    causeInDb
                                )

                                notifyResult(statusSE, causeInDb)
                            } else {
                                // INITIALIZED_HCE makes the card ELIGIBLE; installation and cause
                                // are written again with the same status check values that were
                                // stored before the contents read.
                                if (statusAndCauses.b() == EligibilityStatus.INITIALIZED_HCE) {
                                    val eligibilitySE = EligibilityStatus.ELIGIBLE
                                    val statusSE = statusAndCauses.b()
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_ELIGIBLITY",
                                        eligibilitySE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_INSTALLATION",
                                        statusSE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_CAUSE",
                                        statusAndCauses.a()
                                    )
                                    notifyResult(statusAndCauses.b(), statusAndCauses.a())
                                } else {
                                    // Any other status turns the stored cause into BLACK_LISTED,
                                    // which moves the next run into the blacklisted flow at the
                                    // top. Example: the status check returns NOT_INITIALIZED with
                                    // a cause other than HCE_CARD_NOT_FOUND, the contents read
                                    // succeeds without INVALIDATED, so BLACK_LISTED is stored and
                                    // next time the CARD_STATUS_CAUSE check at the top matches.
                                    val eligibilitySE = EligibilityStatus.NOT_ELIGIBLE
                                    val statusSE = EligibilityStatus.NOT_INITIALIZED
                                    val causeInDb = EntryPointCallback.BLACK_LISTED
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_ELIGIBLITY",
                                        eligibilitySE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_INSTALLATION",
                                        statusSE
                                    )
                                    PreferenceStore.storeValueInDb(
                                        "HCE",
                                        "CARD_STATUS_CAUSE",
                                        causeInDb
                                    )

                                    notifyResult(statusSE, causeInDb)

                                }
                            }
                        },
                        onError = { statusCards, cause ->
                            EventReporter.logMessage("SdkResponse SdkStatus: ${statusCards.name}, cause: ${cause.name}")
                            val statusSE = statusCards
                            PreferenceStore.storeValueInDb(
                                "HCE",
                                "CARD_STATUS_INSTALLATION",
                                statusSE
                            )
                            PreferenceStore.storeValueInDb(
                                "HCE",
                                "CARD_STATUS_CAUSE",
                                cause
                            )
                            notifyResult(statusCards, cause)
                        })
                    }

                    EventReporter.buildAndSendEvent(
                        EventType.ELI_HCE,
                        status = eventInfo,
                        sourceType = SourceType.HCE
                    )
                },
                onError = { statusAndCauses ->
                    val status = "SdkResponse SdkStatus: ${statusAndCauses.b().name}"
                    logMessage(status)
                    val statusSE = statusAndCauses.b()
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CARD_STATUS_INSTALLATION",
                        statusSE
                    )
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CARD_STATUS_CAUSE",
                        statusAndCauses.a()
                    )

                    //Reset Calypso ID.
                    val calypsoId = ""
                    PreferenceStore.storeValueInDb(
                        "HCE",
                        "CALYPSO_ID",
                        calypsoId
                    )
                    if (statusAndCauses.a() == EntryPointCallback.HCE_CARD_NOT_FOUND) {
                        // On a failed status check the contents are never read, and CALYPSO_ID has
                        // just been cleared for every cause. HCE_CARD_NOT_FOUND still marks the
                        // card ELIGIBLE, as it does after a successful check.
                        val eligibilitySE = EligibilityStatus.ELIGIBLE
                        PreferenceStore.storeValueInDb(
                            "HCE",
                            "CARD_STATUS_ELIGIBLITY",
                            eligibilitySE
                        )
                    }
                    if (statusAndCauses.a() == EntryPointCallback.HCE_REVOKED) {
                        // HCE_REVOKED marks the card NOT_ELIGIBLE; any other cause leaves the
                        // stored eligibility untouched while installation and cause are replaced.
                        // notifyResult then runs before the error ELI_HCE event, which carries the
                        // a() name as errorCause and the b() value as cardTypeEvent.
                        val eligibilitySE = EligibilityStatus.NOT_ELIGIBLE
                        PreferenceStore.storeValueInDb(
                            "HCE",
                            "CARD_STATUS_ELIGIBLITY",
                            eligibilitySE
                        )
                    }

                    notifyResult(statusAndCauses.b(), statusAndCauses.a())
                    val eventCategory =statusAndCauses.b()

                    EventReporter.buildAndSendEvent(
                        EventType.ELI_HCE,
                        status = status,
                        errorCause = statusAndCauses.a().name,
                        sourceType = SourceType.HCE,
                        cardTypeEvent = eventCategory,
                        isError = true
                    )
                })
        }
    }

    override fun getStepName(): String {
        return verifyStatusName
    }
}
