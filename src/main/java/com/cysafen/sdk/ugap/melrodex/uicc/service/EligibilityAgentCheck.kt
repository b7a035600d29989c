package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.melrodex.nfclib.response.EligibilityCode

/**
 * An error has occurred, check if it is a NFC agent error to correctly handle it.
 */
internal class EligibilityAgentCheck(
    val sourceType: SourceType,
    val failure: (status: Status, cause: Cause) -> Unit
) : () -> Unit {

    /**
     * If UICCService.melrodex is null, the reason is null and the else branch reports
     * NFC_AGENT_NOT_INSTALLED.
     */
    override fun invoke() {
        // Get the reason For Requiring Melrodex Agent
        val reasonForRequiringMelrodexAgent = UICCService.melrodex?.reasonForRequiringMelrodexAgent
        UGAPLogger.info("melrodex reasonForRequiringMelrodexAgent : {$reasonForRequiringMelrodexAgent}")

        when (reasonForRequiringMelrodexAgent) {
            // Both SIM-related missing-agent codes reset the ESE installation status first,
            // whatever the source type.
            EligibilityCode.ELIGIBLE_ON_SIM_MAYBE_BUT_AGENT_MISSING, EligibilityCode.ELIGIBLE_ON_SIM_BUT_AGENT_MISSING -> {

                // Set agent to not install
                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED)

                // AGENT NOT INSTALLED
                if (sourceType == SourceType.SIM) {
                    // For a SIM source, stored eligibility is left untouched and only the callback
                    // reports the missing agent.
                    failure.invoke(Status.NOT_ELIGIBLE, Cause.NFC_AGENT_NOT_INSTALLED)
                } else {
                    // For any other source, the ESE is marked ineligible and the cause is stored
                    // before the callback, so later reads match the reported failure.
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.INCOMPATIBLE_SE)
                    failure.invoke(Status.NOT_ELIGIBLE, Cause.INCOMPATIBLE_SE)
                }

            }
            else -> { // any other reason, including none

                // Set Eligibility to not eligible
                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)

                // Set the failure callback to the appropriate cause
                if (reasonForRequiringMelrodexAgent == EligibilityCode.ELIGIBLE_BUT_AGENT_OUTDATED) {
                    // AGENT BAD VERSION
                    failure.invoke(Status.NOT_ELIGIBLE, Cause.NFC_AGENT_BAD_VERSION)
                } else {
                    // AGENT NOT INSTALLED
                    failure.invoke(Status.NOT_ELIGIBLE, Cause.NFC_AGENT_NOT_INSTALLED)
                }

            }
        }
    }

}
