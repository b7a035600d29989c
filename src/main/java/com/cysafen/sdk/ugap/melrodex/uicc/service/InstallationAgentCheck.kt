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

/**
 * An error has occurred, check if it is a NFC agent error to correctly handle it.
 */
internal class InstallationAgentCheck(
    val sourceType: SourceType,
    val result: (success: Boolean, instances: List<MelrodexServiceInstance>?, instancesState: ServiceNfcInstanceStatus?, cause: Cause?) -> Unit
) : () -> Unit {

    /**
     * This mirrors EligibilityAgentCheck, but reports through the single result callback with no
     * instances or state.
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
                    // A SIM source leaves stored eligibility unchanged.
                    result.invoke(false, null, null, Cause.NFC_AGENT_NOT_INSTALLED)
                } else {
                    // For other sources, ineligibility and its cause are stored before the
                    // callback, so stored state matches the reported cause.
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.INCOMPATIBLE_SE)
                    result.invoke(false, null, null, Cause.INCOMPATIBLE_SE)
                }

            }
            else -> { // any other reason, including none

                // Set Eligibility to not eligible
                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)

                // Set the failure callback to the appropriate cause
                if (reasonForRequiringMelrodexAgent == EligibilityCode.ELIGIBLE_BUT_AGENT_OUTDATED) {
                    // AGENT BAD VERSION
                    result.invoke(false, null, null, Cause.NFC_AGENT_BAD_VERSION)
                } else {
                    // AGENT NOT INSTALLED
                    result.invoke(false, null, null, Cause.NFC_AGENT_NOT_INSTALLED)
                }

            }
        }
    }

}
