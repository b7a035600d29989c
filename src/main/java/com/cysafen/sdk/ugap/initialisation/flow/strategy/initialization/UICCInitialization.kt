/*
 * Runs a retriable SIM step that, when the SIM is stored as INITIALIZED_UICC, sends
 * SELECT_DF_TICKETING_APDU to the SIM and reads the reply to decide whether the installed instance
 * must be removed. Stored values come from DbManager, keyed by source name and DbKey, with a
 * fallback value passed for each read. If the reply asks for removal, UICCService deletes the
 * instance and its package. When that succeeds, the SIM entries are reset to not eligible, not
 * initialised and INCOMPATIBLE_SE. Each branch ends in a notifyResult call.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractRetriableFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService

class UICCInitialization(flowService: AbstractFlowService): AbstractRetriableFlowStep(SourceType.SIM, flowService) {

    override var loggerName: String = "UICCInitialization"



    /**
     * Only the stored installation status decides the branch. Any other value, including the
     * NOT_INITIALIZED fallback when nothing is stored, ends the step at once with a bare
     * notifyResult.
     */
    override fun execute() {
        val cardEligibility = DbManager.getObject(
            SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE) as Status

        val eseEligibility = DbManager.getObject(
            SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE) as Status

        val eseCause = DbManager.getObject(
            SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE) as Cause

        val cardStatus = DbManager.getObject(
            SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED) as Status

        if (cardStatus == Status.INITIALIZED_UICC) {
            // A single command is sent, so the reply list is indexed by the position of each
            // command in this list.
            var listOfApdu = listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)
            UICCService.sendApdu(
                SourceType.SIM, listOfApdu, true,
                { responseList ->
                    val responseApduList = responseList.map {
                            byteArray -> ResponseApdu(byteArray, 1)
                    }

                    // An empty reply list means nothing came back, so the step finishes without a
                    // status and stored state is left as it was.
                    when (responseApduList.isEmpty()){
                        true -> {
                            UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error")
                            notifyResult()
                        }
                        false -> {
                            // Character 31 of the second response decides whether the instance is deleted
                            val intermediateHexString = if (responseApduList[1].getHexData().length > 31) {
                                responseApduList[1].getHexData()[31].toString()
                            } else {
                                ""
                            }
                            // Only the exact character "1" triggers deletion. Any other character,
                            // or the empty flag, ends the step without touching stored state.
                            if (intermediateHexString == "1") {
                                UICCService.deleteInstanceWithPackage({
                                    UGAPLogger.info("deleteInstanceWithPackage Success")
                                    // The three SIM entries are written before notifyResult, so
                                    // anything read after the result sees the reset values.
                                    DbManager.storeValue(
                                        SourceType.SIM.name,
                                        DbKey.CARD_STATUS_ELIGIBLITY.name,
                                        Status.NOT_ELIGIBLE
                                    )
                                    DbManager.storeValue(
                                        SourceType.SIM.name,
                                        DbKey.CARD_STATUS_INSTALLATION.name,
                                        Status.NOT_INITIALIZED
                                    )
                                    DbManager.storeValue(
                                        SourceType.SIM.name,
                                        DbKey.CARD_STATUS_CAUSE.name,
                                        Cause.INCOMPATIBLE_SE
                                    )
                                    notifyResult(Status.NOT_INITIALIZED)
                                }, { melrodexError ->
                                    UGAPLogger.info("deleteInstanceWithPackage Error ${melrodexError}")
                                    notifyResult(Status.NOT_INITIALIZED)
                                })
                            } else {
                                notifyResult()
                            }
                        }
                    }
                },
                { failure, cause ->
                    UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error ${failure} : ${cause}")
                    // A transport failure is only logged, and stored state stays as it was.
                    notifyResult()
                }
            )
        } else {
            notifyResult()
        }
    }

    /**
     * Accepts ESE and SIM sources and rejects every other SourceType.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return when (sourceType) {
            SourceType.ESE -> true
            SourceType.SIM -> true
            else -> false
        }
    }
}
