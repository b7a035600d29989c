/*
 * Reports the external card's stored installation status and cause as this flow step's result.
 * runStep reads both values from the preference store, keyed by the name of sourceType2, and
 * passes them to notifyResult. When no installation status is stored, the card counts as
 * INITIALIZED_EXTERNAL_CARD.
 */
package app.cardstatus

import flow.service.AbstractFlowService
import sdk.startup.FlowStep
import app.prefs.PreferenceStore
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause

class ExternalCardVerifier(flowService: AbstractFlowService) : FlowStep(
    sourceType = SourceType.EXTERNAL_CARD,
    flowService
) {
    /**
     * Returned by getStepName as this step's name.
     */
    var verifyStatus = "ExternalCardVerifyStatus"

    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    override fun runStep() {
        val statusCause = getCardStatus()
        notifyResult(statusCause.status, statusCause.cause)
    }

    override fun getStepName(): String {
        return verifyStatus
    }

    /**
     * Any exception here gives NOT_INITIALIZED with NO_CAUSE, including the null-pointer exception
     * thrown when sourceType2 is null. Missing keys do not throw; they fall back to the defaults.
     */
    fun getCardStatus() : StatusAndCause {
        try {
            val status: CardStatus = PreferenceStore.getObjectInDb(sourceType2!!.name, "CARD_STATUS_INSTALLATION", CardStatus::class.java, CardStatus.INITIALIZED_EXTERNAL_CARD)
            val cause: EntryPointCallback = PreferenceStore.getObjectInDb(sourceType2!!.name, "CARD_STATUS_CAUSE", EntryPointCallback::class.java, EntryPointCallback.NO_CAUSE)
            return StatusAndCause(status, cause)
        } catch (exception: Exception) {
            logMessage("==== CARD_STATUS_INSTALLATION not found")
            return StatusAndCause(CardStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)

        }
    }
}
