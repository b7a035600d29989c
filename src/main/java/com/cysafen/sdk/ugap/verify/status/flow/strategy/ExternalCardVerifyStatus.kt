package com.cysafen.sdk.ugap.verify.status.flow.strategy

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep

/**
 * Class ExternalCardVerifyStatus which is used to launch the card status verification process, linked with the external card
 * It notifies the result
 */
internal class ExternalCardVerifyStatus (flowService: AbstractFlowService) : AbstractFlowStep(SourceType.EXTERNAL_CARD, flowService) {

    /** {@inheritDoc}*/
    override var loggerName: String = "ExternalCardVerifyStatus"

    /** {@inheritDoc}*/
    override fun execute() {
        // verifyStatus catches its own failures, so execute always notifies exactly one result.
        val result = verifyStatus()
        notifyResult(result.status, result.cause)
    }

    /**
     * Reads the stored installation status and cause of the external card
     *
     * @return statusAndCause
     */
    private fun verifyStatus(): StatusAndCause {
        try {
            // Each key falls back to its own default, so a card with nothing stored reads as
            // INITIALIZED_EXTERNAL_CARD with NO_CAUSE.
            val status: Status = DbManager.getObject(sourceType!!.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.INITIALIZED_EXTERNAL_CARD) as Status
            val cause: Cause = DbManager.getObject(sourceType!!.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE) as Cause
            return  StatusAndCause(status, cause)
        } catch (e: Exception) {
            // Any exception while reading or casting reports NOT_INITIALIZED, unlike the defaults
            // used when a key has no stored value.
            info("==== CARD_STATUS_INSTALLATION not found")
            return StatusAndCause(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
        }
    }

    /** {@inheritDoc}*/
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }
}
