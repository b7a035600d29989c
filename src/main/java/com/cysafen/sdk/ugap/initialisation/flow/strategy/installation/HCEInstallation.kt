/*
 * Decides whether HCE should be installed during initialisation and, when it should, drives the
 * asynchronous HCE setup. execute reads the stored eligibility and installation statuses of eSE,
 * SIM and HCE and a stored priority code from DbManager. It ends at once when another technology
 * is already installed, HCE is not eligible, or an SE outranks HCE. Otherwise it records HCE as
 * the SDK install source and chains HCEService calls through nested success and failure callbacks:
 * a status check, card creation and sync, with extra branches for certain failure causes. Each
 * stage overwrites the HCE installation status and cause in the store, and each path that ends the
 * chain calls notifyResult to return the outcome to the parent flow service.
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
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.hid.hce.service.HCEService
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate

/**
 * Step responsible of HCE installation
 *
 * @param flowService Parent flow service which controls steps launch
 */
internal class HCEInstallation constructor(flowService: AbstractFlowService) : AbstractRetriableFlowStep(SourceType.HCE, flowService) {
    /**
     * Overrides the base step's logger name with this step's own name.
     */
    override var loggerName = "HCEInstallation"
    /**
     * Used when no priority code is stored. 2 maps to TechnologyPriority.SE in the when below, so
     * with nothing stored an eligible eSE or SIM keeps HCE from being installed.
     */
    private val defaultPriority = 2

    /**
     * Reads all inputs synchronously, then either reports at once or starts the HCE chain. In the
     * second case execute returns before the outcome is known, and the result comes from whichever
     * callback ends the chain. No step after the early checks runs on this thread.
     */
    override fun execute() {
        // Read once here and captured by every createMCard and sync call below, so all stages of
        // one run, retries included, use the same device identifier.
        val androidID = DeviceUtils.getAndroidID()
        // Eligibility defaults to NOT_ELIGIBLE when nothing is stored for a technology, so a
        // technology that was never checked counts as not eligible. For HCE, that default alone
        // ends the step in the first test below.
        val statusEse: Status? =
            DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE) as Status
        val statusUicc: Status? =
            DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE) as Status
        val statusHce: Status? =
            DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE) as Status
        // Installation statuses default to NOT_INITIALIZED. Only the technology-specific values
        // INITIALIZED_ESE, INITIALIZED_UICC and INITIALIZED_HCE count as already installed below.
        // Note that the SIM section is compared with INITIALIZED_UICC, not a SIM-named value.
        val installationStatusEse: Status? =
            DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED) as Status
        val installationStatusSim: Status? =
            DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED) as Status
        val installationStatusHce: Status? =
            DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED) as Status
        // Reads the stored priority code, falling back to defaultPriority (2) when no value is
        // stored.
        val forced: Int = DbManager.getInt(DbKey.AOM_DATA_TECHNOLOGY_PRIORITY.name, defaultPriority)
        val technologyPriority: TechnologyPriority
        // Maps the code to a priority. For example, a stored 4 gives FORCED_HCE, while 0, 5 or any
        // other unlisted value falls back to SE, exactly like 2.
        when (forced) {
            1 -> technologyPriority = TechnologyPriority.HCE
            2 -> technologyPriority = TechnologyPriority.SE
            3 -> technologyPriority = TechnologyPriority.FORCED_SE
            4 -> technologyPriority = TechnologyPriority.FORCED_HCE
            else -> technologyPriority = TechnologyPriority.SE
        }
        // First test: the step installs nothing if any technology already reached its initialized
        // status or HCE is not eligible. Example: installationStatusSim = INITIALIZED_UICC ends
        // the step here whatever the priority code, even FORCED_HCE. The tests are ordered so that
        // this one outranks priority.
        if (installationStatusEse == Status.INITIALIZED_ESE ||
            installationStatusSim == Status.INITIALIZED_UICC ||
            installationStatusHce == Status.INITIALIZED_HCE ||
            statusHce == Status.NOT_ELIGIBLE
        ) {
            // Ends the step through the argument-less notifyResult, with no HCEService call and no
            // write to the HCE store, so the stored HCE values stay as they were.
            notifyResult()
        } else if (technologyPriority == TechnologyPriority.FORCED_SE) {
            // FORCED_SE (code 3) skips HCE even when neither eSE nor SIM is eligible.
            notifyResult()
        } else if (((statusEse == Status.ELIGIBLE || statusUicc == Status.ELIGIBLE) &&
                    technologyPriority == TechnologyPriority.SE)
        ) {
            // With SE priority (code 2 or any unlisted code), an eligible eSE or SIM wins over
            // HCE. With HCE (1) or FORCED_HCE (4) this test fails, so HCE is installed even when
            // an SE is eligible. Example: code 1, eSE ELIGIBLE, HCE eligible and nothing
            // initialized falls through to the else branch.
            notifyResult()
        } else {
            // Reached when HCE is eligible, nothing is initialized yet, and no eligible SE
            // outranks HCE. The chain runs checkHCEStatus, then createMCard, then sync with "0".
            // Each stage overwrites the stored HCE installation status and cause, so the store
            // reflects the last stage reached. A successful sync always stores INITIALIZED_HCE
            // with HCE_ACTIVE, and the step reports the sync status with HCE_ACTIVE. In the
            // isNotInstall callback the causes are tested in one if-else chain, and any other
            // cause is stored and reported as final. The endpoint causes set up the HCE
            // connection and retry the status check once, and that retry's failures are final.
            UGAPLogger.info("INSTALLATION ON HCE AFTER INVALIDATION")
            // Written before any HCEService call, so the SDK-level install source reads HCE even
            // if every later stage fails. Every service call below goes through
            // ContextProvider.applicationContext!!, so that context must be set by this point or
            // the call throws.
            DbManager.storeValue("SDK", DbKey.SOURCETYPE_INSTALL.name, SourceTypeInstall.HCE)
            (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).checkHCEStatus(
                success = { statusAndCause: StatusAndCause ->
                    val message = "isEligible - " + statusAndCause.status.name
                    info(message)
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, statusAndCause.status)
                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, statusAndCause.cause)
                    (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).createMCard(
                        androidID,
                        success = { createMCardStatus: Status ->
                            val message = "HCE createMcard - " + createMCardStatus.name
                            info(message)
                            DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, createMCardStatus)
                            DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE)
                            info("Start HCE sync(" + 0 + ")")
                            (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).sync(
                                androidID, "0",
                                success = { status: Status, _: OperationDetailsValidate? ->
                                    DbManager.storeValue(
                                        SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name,
                                        Status.INITIALIZED_HCE
                                    )
                                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.HCE_ACTIVE)
                                    notifyResult(status, Cause.HCE_ACTIVE)
                                },
                                failure = { status: Status, cause: Cause ->
                                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
                                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                    notifyResult(
                                        status,
                                        cause
                                    )
                                }
                            )
                        },
                        failure = { status: Status, cause: Cause ->
                            val message = "HCE isNotCreated, status : " + status.name + ", cause : " + cause.name
                            info(message)
                            if (cause == Cause.HCE_CARD_NOT_INITIALIZED) {
                                // A creation failure with HCE_CARD_NOT_INITIALIZED is not final
                                // and goes straight to sync. In this branch a sync failure is
                                // reported without any store write, so the stored status and cause
                                // remain those written after the status check succeeded.
                                info("Start HCE sync(" + 0 + ")")
                                (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).sync(
                                    androidID, "0",
                                    success = { status: Status, _: OperationDetailsValidate? ->
                                        DbManager.storeValue(
                                            SourceType.HCE.name,
                                            DbKey.CARD_STATUS_INSTALLATION.name,
                                            Status.INITIALIZED_HCE
                                        )
                                        DbManager.storeValue(
                                            SourceType.HCE.name,
                                            DbKey.CARD_STATUS_CAUSE.name,
                                            Cause.HCE_ACTIVE
                                        )
                                        notifyResult(status, Cause.HCE_ACTIVE)
                                    },
                                    failure = { status: Status, cause: Cause ->
                                        notifyResult(
                                            status,
                                            cause
                                        )
                                    }
                                )
                            } else {
                                // Any other creation failure is final. The store gets the creation
                                // failure's status and cause, which replace those written after
                                // the status check.
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                notifyResult(status, cause)
                                // Logged after the result is reported. This call passes only the
                                // message, with no cause name or status, and false as its last
                                // argument. The status-check failure logs in the endpoint path
                                // instead pass the cause name and status, with true.
                                UGAPLogger.eventLog(
                                    EventType.INIT_HCE,
                                    message, null, null, SourceType.HCE, null, null, null, false
                                )
                            }
                        }
                    )
                },
                failure = { statusAndCause: StatusAndCause ->
                    val message = "isNotInstall, status : " + statusAndCause.status.name
                    info(message)
                    if (statusAndCause.cause == Cause.ENDPOINT_NOT_PRESENT ||
                        statusAndCause.cause == Cause.ENDPOINT_DEACTIVATED ||
                        statusAndCause.cause == Cause.WALLET_SERVICE_NOT_CONNECTED
                    ) {
                        (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).setHCEConnection(
                            success = { status: Status ->
                                val message = "isEligible - " + status.name
                                info(message)
                                (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).checkHCEStatus(
                                    success = { statusAndCause: StatusAndCause ->
                                        val message = "isEligible - " + statusAndCause.status.name
                                        info(message)
                                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, statusAndCause.status)
                                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, statusAndCause.cause)
                                        (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).createMCard(
                                            androidID,
                                            success = { createMCardStatus: Status ->
                                                val message = "HCE createMcard - " + createMCardStatus.name
                                                info(message)
                                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, createMCardStatus)
                                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE)
                                                info("Start HCE sync(" + 0 + ")")
                                                (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).sync(
                                                    androidID, "0",
                                                    success = { status: Status, _: OperationDetailsValidate? ->
                                                        DbManager.storeValue(
                                                            SourceType.HCE.name,
                                                            DbKey.CARD_STATUS_INSTALLATION.name,
                                                            Status.INITIALIZED_HCE
                                                        )
                                                        DbManager.storeValue(
                                                            SourceType.HCE.name,
                                                            DbKey.CARD_STATUS_CAUSE.name,
                                                            Cause.HCE_ACTIVE
                                                        )
                                                        notifyResult(status, Cause.HCE_ACTIVE)
                                                    },
                                                    failure = { status: Status, cause: Cause ->
                                                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
                                                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                                        notifyResult(
                                                            status,
                                                            cause
                                                        )
                                                    }
                                                )
                                            },
                                            failure = { status: Status, cause: Cause ->
                                                val message = "HCE isNotCreated, status : " + status.name + ", cause : " + cause.name
                                                info(message)
                                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
                                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                                notifyResult(status, cause)
                                                UGAPLogger.eventLog(
                                                    EventType.INIT_HCE,
                                                    message, null, null, SourceType.HCE, null, null, null, false
                                                )
                                            }
                                        )
                                    },
                                    failure = { statusAndCause: StatusAndCause ->
                                        val message = "isNotInstall, status : " + statusAndCause.status.name
                                        info(message)
                                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, statusAndCause.status)
                                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, statusAndCause.cause)
                                        notifyResult(statusAndCause.status, statusAndCause.cause)
                                        UGAPLogger.eventLog(EventType.INIT_HCE, message, statusAndCause.cause.name, null, SourceType.HCE, null, statusAndCause.status, null, true)
                                    }
                                )
                            },
                            failure = { status: Status, cause: Cause ->
                                // The result reported is the one of the initial status check
                                val message = "isNotInstall, status : " + cause.name
                                info(message)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                notifyResult(statusAndCause.status, statusAndCause.cause)
                                UGAPLogger.eventLog(EventType.INIT_HCE, message, statusAndCause.cause.name, null, SourceType.HCE, null, statusAndCause.status, null, true)
                            }
                        )
                    } else if (statusAndCause.cause == Cause.HCE_CARD_NOT_INITIALIZED) {
                        // A status check failing with HCE_CARD_NOT_INITIALIZED skips card creation
                        // and syncs at once. Nothing is written before the sync, so until its
                        // callback runs, the store holds whatever HCE values were there before
                        // execute started.
                        info("Start HCE sync(" + 0 + ")")
                        (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).sync(
                            androidID, "0",
                            success = { status: Status, _: OperationDetailsValidate? ->
                                DbManager.storeValue(
                                    SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name,
                                    Status.INITIALIZED_HCE
                                )
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.HCE_ACTIVE)
                                notifyResult(status, Cause.HCE_ACTIVE)
                            },
                            failure = { status: Status, cause: Cause ->
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                notifyResult(status, cause)
                            }
                        )
                    } else if (statusAndCause.cause == Cause.HCE_CARD_NOT_FOUND) {
                        // HCE_CARD_NOT_FOUND first records the check's status and cause. It then
                        // follows the same create-then-sync order as a successful check, so a
                        // missing card leads to a creation attempt rather than an immediate
                        // report.
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, statusAndCause.status)
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, statusAndCause.cause)
                        (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).createMCard(
                            androidID,
                            success = { createMCardStatus: Status ->
                                val message = "HCE createMcard - " + createMCardStatus.name
                                info(message)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, createMCardStatus)
                                DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE)
                                info("Start HCE sync(" + 0 + ")")
                                (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).sync(
                                    androidID, "0",
                                    success = { status: Status, _: OperationDetailsValidate? ->
                                        DbManager.storeValue(
                                            SourceType.HCE.name,
                                            DbKey.CARD_STATUS_INSTALLATION.name,
                                            Status.INITIALIZED_HCE
                                        )
                                        DbManager.storeValue(
                                            SourceType.HCE.name,
                                            DbKey.CARD_STATUS_CAUSE.name,
                                            Cause.HCE_ACTIVE
                                        )
                                        notifyResult(status, Cause.HCE_ACTIVE)
                                    },
                                    failure = { status: Status, cause: Cause ->
                                        DbManager.storeValue(
                                            SourceType.HCE.name,
                                            DbKey.CARD_STATUS_INSTALLATION.name,
                                            status
                                        )
                                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                        notifyResult(
                                            status,
                                            cause
                                        )
                                    }
                                )
                            },
                            failure = { status: Status, cause: Cause ->
                                val message = "HCE isNotCreated, status : " + status.name + ", cause : " + cause.name
                                info(message)
                                if (cause == Cause.HCE_CARD_NOT_INITIALIZED) {
                                    // The same sync fallback as in the success path's creation
                                    // failure, except that here a sync failure writes its status
                                    // and cause to the store before reporting.
                                    info("Start HCE sync(" + 0 + ")")
                                    (HCEService.getInstance(ContextProvider.applicationContext!!) as HCEService).sync(
                                        androidID, "0",
                                        success = { status: Status, _: OperationDetailsValidate? ->
                                            DbManager.storeValue(
                                                SourceType.HCE.name,
                                                DbKey.CARD_STATUS_INSTALLATION.name,
                                                Status.INITIALIZED_HCE
                                            )
                                            DbManager.storeValue(
                                                SourceType.HCE.name,
                                                DbKey.CARD_STATUS_CAUSE.name,
                                                Cause.HCE_ACTIVE
                                            )
                                            notifyResult(status, Cause.HCE_ACTIVE)
                                        },
                                        failure = { status: Status, cause: Cause ->
                                            DbManager.storeValue(
                                                SourceType.HCE.name,
                                                DbKey.CARD_STATUS_INSTALLATION.name,
                                                status
                                            )
                                            DbManager.storeValue(
                                                SourceType.HCE.name,
                                                DbKey.CARD_STATUS_CAUSE.name,
                                                cause
                                            )
                                            notifyResult(
                                                status,
                                                cause
                                            )
                                        }
                                    )
                                } else {
                                    // A final creation failure, with the store overwritten by its
                                    // status and cause, which replace the HCE_CARD_NOT_FOUND
                                    // values written before creation.
                                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, status)
                                    DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, cause)
                                    notifyResult(status, cause)
                                    UGAPLogger.eventLog(
                                        EventType.INIT_HCE,
                                        message,
                                        null, null, SourceType.HCE, null, null, null, false
                                    )
                                }
                            }
                        )
                    } else {
                        // Any other cause of the status check ends the step with that result.
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, statusAndCause.status)
                        // The stored cause is the one from the status check, so a later step
                        // reading CARD_STATUS_CAUSE sees why the check failed.
                        DbManager.storeValue(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, statusAndCause.cause)
                        // Reported without an event log, unlike the failures in the endpoint
                        // branch and the final creation failures.
                        notifyResult(statusAndCause.status, statusAndCause.cause)
                    }
                }
            )
        }
    }

    /**
     * Restricts this step to the HCE source type, as the comparison below shows. Every other
     * SourceType, including ESE and SIM, returns false.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.HCE
    }
}
