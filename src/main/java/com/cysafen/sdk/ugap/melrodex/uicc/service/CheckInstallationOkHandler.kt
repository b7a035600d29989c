/*
 * Turns a MelrodexError from the installation check into stored card statuses and one call to
 * result. There are three paths: agent not installed, missing permission, and every other error.
 * Each path calls result exactly once, with eligibleState false and null profiles and instance
 * status. Values are stored through DbManager, keyed by a source type name and a DbKey name. Every
 * store in a path runs before result is called, so code that reacts to the callback can already
 * read the new values.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfclib.MelrodexServiceInstance
import com.melrodex.nfclib.response.EligibilityCode
import com.melrodex.nfclib.response.ServiceNfcInstanceStatus
import com.melrodex.nfclib.response.MelrodexError

/**
 * Handles errors returned while checking the MelroDex installation.
 *
 * When the MelroDex agent is reported as missing, the reason the agent is required decides
 * whether the installation, eligibility and cause statuses are stored, depending on the source type.
 * The check always ends with a `false` result and the matching cause.
 *
 * @param sourceType The SIM or ESE source type.
 * @param result Callback containing eligibility status and service instanceStatus.
 */
internal class CheckInstallationOkHandler(
    private val sourceType: SourceType,
    private val result: (eligibleState: Boolean, profiles: List<MelrodexServiceInstance>?, instanceStatus: ServiceNfcInstanceStatus?, failure: Cause) -> Unit
) : (MelrodexError) -> Unit {
    override fun invoke(it: MelrodexError) {
        // The error is matched against two enum constants, and any other value goes to the else
        // branch.
        when (it) {
            MelrodexError.NFC_AGENT_NOT_INSTALLED -> {
                UGAPLogger.info("checkInstallationOk finished with false, GetNfcInstanceStatus error, status : {${it}.name}")

                // If UICCService.melrodex is unset, the reason is null and the plain
                // NFC_AGENT_NOT_INSTALLED branch below is taken.
                val reasonForRequiringMelrodexAgent =
                    UICCService.melrodex?.reasonForRequiringMelrodexAgent
                UGAPLogger.info("melrodex reasonForRequiringMelrodexAgent : {${reasonForRequiringMelrodexAgent}}")

                // Only these two codes, where the SIM may be eligible but the agent is missing,
                // lead to stored values. Any other reason, including null, skips every DbManager
                // write.
                if (reasonForRequiringMelrodexAgent == EligibilityCode.ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING ||
                    reasonForRequiringMelrodexAgent == EligibilityCode.ELIGIBLE_ON_SIM_BUT_AGENT_MISSING
                ) {
                    // The installation status is written under the ESE key whatever sourceType is.
                    // It is converted from the error, with NOT_INITIALIZED passed alongside it.
                    DbManager.storeValue(
                        SourceType.ESE.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        ErrorConverterService.convertMelrodexErrorToStatus(
                            it,
                            Status.NOT_INITIALIZED
                        )
                    )
                    // For a SIM source nothing else is stored, and the reported cause is
                    // NFC_AGENT_NOT_INSTALLED.
                    if (sourceType == SourceType.SIM) {
                        result(
                            false,
                            null,
                            null,
                            Cause.NFC_AGENT_NOT_INSTALLED
                        )
                    } else {
                        // Not a SIM source: the eSE is marked as not eligible
                        DbManager.storeValue(
                            SourceType.ESE.name,
                            DbKey.CARD_STATUS_ELIGIBLITY.name,
                            Status.NOT_ELIGIBLE
                        )
                        DbManager.storeValue(
                            SourceType.ESE.name,
                            DbKey.CARD_STATUS_CAUSE.name,
                            Cause.INCOMPATIBLE_SE
                        )
                        result(
                            false,
                            null,
                            null,
                            Cause.INCOMPATIBLE_SE
                        )
                    }
                } else {
                    // The reason is not one of the two codes, so nothing is stored and only the
                    // agent-missing cause is reported.
                    result(
                        false,
                        null,
                        null,
                        Cause.NFC_AGENT_NOT_INSTALLED
                    )
                }

            }

            // Missing permission: the values are stored under the key of the caller's own source
            // type.
            MelrodexError.MISSING_PERMISSION -> {
                if (sourceType == SourceType.SIM) {
                    // The stored status and cause both come from ErrorConverterService, with
                    // NOT_INITIALIZED and NO_CAUSE passed alongside the error. The callback gets
                    // MISSING_PERMISSION directly.
                    DbManager.storeValue(
                        SourceType.SIM.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        ErrorConverterService.convertMelrodexErrorToStatus(
                            it,
                            Status.NOT_INITIALIZED
                        )
                    )
                    DbManager.storeValue(
                        SourceType.SIM.name,
                        DbKey.CARD_STATUS_CAUSE.name,
                        ErrorConverterService.convertMelrodexErrorToCause(
                            it,
                            Cause.NO_CAUSE
                        )
                    )
                    result(
                        false,
                        null,
                        null,
                        Cause.MISSING_PERMISSION
                    )
                } else {
                    // For a non-SIM source the eSE is treated as incompatible, and INCOMPATIBLE_SE
                    // is written to both the installation key and the cause key.
                    DbManager.storeValue(
                        SourceType.ESE.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        Cause.INCOMPATIBLE_SE
                    )
                    DbManager.storeValue(
                        SourceType.ESE.name,
                        DbKey.CARD_STATUS_CAUSE.name,
                        Cause.INCOMPATIBLE_SE
                    )
                    result(
                        false,
                        null,
                        null,
                        Cause.INCOMPATIBLE_SE
                    )
                }
            }

            else -> {
                // Any other error stores nothing. The reported cause is converted from the error,
                // with NO_CAUSE passed alongside it.
                result(
                    false,
                    null,
                    null,
                    ErrorConverterService.convertMelrodexErrorToCause(
                        it,
                        Cause.NO_CAUSE
                    )
                )
            }
        }
    }
}
