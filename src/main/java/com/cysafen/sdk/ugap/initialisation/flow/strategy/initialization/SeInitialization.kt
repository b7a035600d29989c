/*
 * Decides, on each run of the retriable flow step, how to bring the embedded secure element to a
 * known installation state, using statuses kept in DbManager under the ESE and SIM sources.
 * execute reads four stored values and takes one of three branches: re-check a not-eligible or
 * UICC-held state, re-check an ESE already marked initialised, or run the full detection and
 * initialisation through MelrodexInstallationManager. The first two branches send a select-DF APDU
 * and look at character 31 of the hex response; when it is "1" the instance is deleted and the ESE
 * status is reset. Every path ends in notifyResult, and stored statuses are written before that
 * call, so later runs see the updated state.
 */
package com.cysafen.sdk.ugap.initialisation.flow.strategy.initialization

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractRetriableFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.melrodex.uicc.service.ErrorConverterService
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import com.cysafen.sdk.ugap.melrodex.uicc.service.MelrodexInstallationManager

/**
 * Check if the SE agent is installed and, depending on the stored statuses, manage the different cases
 * to start the installation.
 */
class SeInitialization(flowService: AbstractFlowService) :
    AbstractRetriableFlowStep(SourceType.ESE, flowService) {

        /**
         * Name under which this step identifies itself to the logging inherited from the base
         * step.
         */
        override var loggerName: String = "SEInitialization"
        /**
         * Picks a branch only from stored state. With nothing stored, eligibility is NOT_ELIGIBLE,
         * the ESE status is NOT_INITIALIZED and the cause is NO_CAUSE. The first branch is then
         * taken only if the agent is not installed or the SIM is INITIALIZED_UICC. Otherwise the
         * run falls through to full initialisation, because the ESE status does not match
         * INITIALIZED_ESE.
         */
        override fun execute() {
            // Each read passes a default that is returned when no value is stored, and the result
            // is cast to the expected enum.
            val eligibility =
                DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java , Status.NOT_ELIGIBLE) as Status
            val eseInstallationStatus =
                DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED) as Status

            // The SIM installation status is read here because a SIM already at INITIALIZED_UICC
            // sends the ESE check into the first branch.
            val uiccInstalationStatus =
                DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED) as Status

            val cause =
                DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE) as Cause

          // 1st case : tous les cas eligibility == Status.NOT_ELIGIBLE
            if (eligibility == Status.NOT_ELIGIBLE && !UICCService.checkAgentInstalled() // agent non installé
                || (eligibility == Status.NOT_ELIGIBLE &&  (cause == Cause.INCOMPATIBLE_SE || cause == Cause.BLACK_LISTED )) // un etat de SIM/SE incompatible
                || uiccInstalationStatus == Status.INITIALIZED_UICC) {                                                          // ou UICC déjà initialisée
                    // Because && binds tighter than ||, the test is (not eligible and agent
                    // missing) or (not eligible and cause incompatible or blacklisted) or (SIM
                    // initialised). checkAgentInstalled is evaluated only when eligibility is
                    // NOT_ELIGIBLE. Example: eligibility ELIGIBLE with SIM INITIALIZED_UICC still
                    // enters this branch.
                    val targetChecks = ArrayList<ByteArray>()
                    targetChecks.add(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)  // select DF
                    // Sends the single select-DF command to the ESE. The first lambda receives the
                    // raw responses, and the trailing lambda receives an error message and a
                    // Cause.
                    UICCService.sendApdu(
                    SourceType.ESE, targetChecks, true,
                    { responses ->
                        val responseApdu = responses.map {
                            ResponseApdu(it, 1)
                        }
                        // No response at all ends the step with a bare notifyResult, and nothing
                        // in the store changes.
                        if (responseApdu.isEmpty()) {
                            UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error")

                            notifyResult()
                        } else {
                            val responseApdu1 = responseApdu[1]
                            // attVersion stays empty when the hex data is 31 characters or
                            // shorter, so short responses never reach the delete path. A
                            // 32-character response with '1' at index 31 gives "1".
                            var attVersion = ""
                            if(responseApdu1.getHexData().length > 31) attVersion =
                                responseApdu1.getHexData().get(31).toString()
                            if(attVersion == "1"){
                                // On a successful delete the ESE is reset to ELIGIBLE,
                                // NOT_INITIALIZED and NO_CAUSE. Unless the SIM is
                                // INITIALIZED_UICC, the next run then skips this branch and
                                // reaches full initialisation.
                                UICCService.deleteInstanceWithPackage({
                                    UGAPLogger.info("deleteInstanceWithPackage Success")
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE);
                                    notifyResult(Status.NOT_INITIALIZED)
                                }
                                ) { error ->
                                    UGAPLogger.info("deleteInstanceWithPackage Error ${error}")
                                    // On a failed delete the ESE is marked NOT_ELIGIBLE, with the
                                    // error mapped to a Cause (UNKNOWN when unmapped). The same
                                    // cause is stored and reported. If it maps to INCOMPATIBLE_SE
                                    // or BLACK_LISTED, the next run returns to this branch.
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                                    val sdkCause = ErrorConverterService.convertMelrodexErrorToCause(error, Cause.UNKNOWN);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, sdkCause);
                                    notifyResult(Status.NOT_INITIALIZED, sdkCause)
                                }

                            }else{
                                // Any character other than "1" at index 31 leaves the stored
                                // statuses as they are and ends with a bare notifyResult.
                                notifyResult()
                            }
                        }
                    }
                ) { message, cause ->
                    UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error ${message} : $cause")
                    // Only NFC_UNAVAILABLE rewrites the store, clearing a not-eligible state so
                    // the next run can attempt initialisation again. Every other cause reports
                    // NOT_INITIALIZED and leaves the store untouched.
                    if(cause == Cause.NFC_UNAVAILABLE){
                        // NFC unavailable: reset the eligibility status
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE);
                        notifyResult(Status.NOT_INITIALIZED);
                    }else{
                        notifyResult(Status.NOT_INITIALIZED)
                    }
                }

            } else if(eseInstallationStatus == Status.INITIALIZED_ESE){

                // Same select-DF check as the first branch, reached only when the ESE was
                // previously stored as INITIALIZED_ESE by the ESE case of full initialisation.
                val targetChecks = ArrayList<ByteArray>()
                targetChecks.add(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)  // select DF
                UICCService.sendApdu(
                    SourceType.ESE, targetChecks, true,
                    { responses ->
                        val responseApdu = responses.map {
                            ResponseApdu(it, 1)
                        }
                        if (responseApdu.isEmpty()) {
                            UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error")
                            notifyResult()
                        } else {
                            // Same character-31 test as above. A "1" deletes the instance, and
                            // anything else keeps INITIALIZED_ESE stored, so this check repeats on
                            // the next run.
                            val responseApdu1 = responseApdu[1]
                            var attVersion = ""
                            if(responseApdu1.getHexData().length > 31) attVersion =
                                responseApdu1.getHexData().get(31).toString()
                            if(attVersion == "1"){
                                UICCService.deleteInstanceWithPackage({
                                    UGAPLogger.info("deleteInstanceWithPackage Success")
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE);
                                    notifyResult(Status.NOT_INITIALIZED)
                                }
                                ) { error ->
                                    UGAPLogger.info("deleteInstanceWithPackage Error ${error}")
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                                    val sdkCause = ErrorConverterService.convertMelrodexErrorToCause(error, Cause.UNKNOWN)
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, sdkCause)
                                    notifyResult(Status.NOT_INITIALIZED , sdkCause)
                                }

                            }else{
                                notifyResult()
                            }
                        }
                    }
                ) { message, cause ->
                    UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error ${message} : $cause")
                    // Unlike the first branch, a send error here neither checks for
                    // NFC_UNAVAILABLE nor writes to the store. It only calls notifyResult without
                    // a status.
                    notifyResult()
                }
            }else {
                //  Checks for previous installation of the agent on the SE and Initialisation of Melrodex Agent
                MelrodexInstallationManager.initialisation(
                // onDetectAndInit
                { caseSE: SEType ->

                    when(caseSE){

                        // The ESE case differs from the other branches in one way: when the
                        // character is not "1", the ESE is recorded as eligible and initialised
                        // instead of being left unchanged.
                        SEType.ESE -> {
                            // Vérifie le caractère 31 de la réponse au select DF : "1" => suppression de l'instance
                            val targetChecks = ArrayList<ByteArray>()
                            targetChecks.add(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)  // select DF
                            UICCService.sendApdu(
                                SourceType.ESE, targetChecks, true,
                                { responses ->
                                    val responseApdu = responses.map {
                                            ResponseApdu(it, 1)
                                    }
                                    if (responseApdu.isEmpty()) {
                                        UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error")

                                        notifyResult()
                                    } else {

                                        // Response list handling matches the other two branches:
                                        // empty ends with a bare notifyResult, otherwise the
                                        // second mapped response is inspected.
                                        val responseApdu1 = responseApdu[1]
                                         var attVersion = ""
                                        if(responseApdu1.getHexData().length > 31) attVersion = responseApdu1.getHexData().get(31).toString();
                                        if(attVersion == "1"){
                                            UICCService.deleteInstanceWithPackage({
                                                UGAPLogger.info("deleteInstanceWithPackage Success")
                                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                                                DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE);
                                                notifyResult(Status.NOT_INITIALIZED)
                                            }
                                        ) { error ->
                                            UGAPLogger.info("deleteInstanceWithPackage Error ${error}")
                                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE);
                                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                                            val sdkCause = ErrorConverterService.convertMelrodexErrorToCause(error, Cause.UNKNOWN);
                                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, sdkCause);
                                            notifyResult(Status.NOT_INITIALIZED, sdkCause)
                                        }
                                        } else {
                                            // Storing INITIALIZED_ESE here is what routes later
                                            // runs into the second branch, provided the first
                                            // branch's condition does not hold.
                                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_ESE);
                                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE);
                                            notifyResult(Status.INITIALIZED_ESE);

                                        }
                                    }
                                }
                            ) { message, cause ->
                                UGAPLogger.info("sendApdu SELECT_DF_TICKETING_APDU Error ${message} : $cause")
                                // Error handling matches the first branch: NFC_UNAVAILABLE resets
                                // the ESE entries, and any other cause only reports
                                // NOT_INITIALIZED.
                                if(cause == Cause.NFC_UNAVAILABLE){
                                    // NFC unavailable: reset the eligibility status
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.NOT_INITIALIZED);
                                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause.NO_CAUSE);
                                    notifyResult(Status.NOT_INITIALIZED);
                                }else{
                                    notifyResult(Status.NOT_INITIALIZED)
                                }
                            }

                        }
                        // Written under the SIM source rather than ESE. The stored
                        // INITIALIZED_UICC makes the first branch's condition true on every later
                        // run.
                        SEType.UICC -> {
                            DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                            DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_UICC);
                            // onSeDisco is called in the UICC, multi-instance and fallback cases,
                            // but not in the ESE case.
                            ContextProvider.sdkStateManager.onSeDisco()
                            notifyResult(Status.INITIALIZED_UICC)
                        }

                        // Both sources receive INITIALIZED_MULTI_INSTANCES. That value matches
                        // neither INITIALIZED_ESE nor INITIALIZED_UICC, so a later run with
                        // eligibility ELIGIBLE goes through full initialisation again.
                        SEType.MULTI_INSTANCES -> {
                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                            DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_MULTI_INSTANCES);
                            //same for UICC
                            DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE);
                            DbManager.storeValue(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status.INITIALIZED_MULTI_INSTANCES);
                            ContextProvider.sdkStateManager.onSeDisco()
                            notifyResult(Status.INITIALIZED_MULTI_INSTANCES)
                        }
                        else -> {
                            // Any other SEType stores nothing and reports NOT_INITIALIZED.
                            ContextProvider.sdkStateManager.onSeDisco()
                            notifyResult(Status.NOT_INITIALIZED)
                        }
                    }

                     // Logged for every SE type once the when block has run, including after the
                     // ESE case has only started its APDU exchange.
                     UGAPLogger.eventLog(EventType.INIT_SIM, sourceType = SourceType.ESE)

                },
                // onDetectInProgress
                { info("isInProgress") },

                // onDetectStatus
                { statusAndCause, se ->

                    if(se == null){
                        // A null eligibility leaves whatever eligibility is already stored, while
                        // status and cause below are still overwritten.
                        info("No information about eligibility -> don't change it's actual eligibility")
                    }else{
                        // this callback contains the eligibility check too
                       info("eligibility : ${se.name}")
                        // The reported eligibility is stored under the ESE source only.
                        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, se);
                    }
                    // This callback reports a status and cause directly, without any APDU check.
                    info("isNotInstalled status : ${statusAndCause.status.name} with cause: ${statusAndCause.cause.name}")
                    // The status and cause are persisted before notifyResult, so the next execute
                    // branches on exactly what was reported here.
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, statusAndCause.status);
                    DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, statusAndCause.cause);

                    // notify the flow with the installation status and cause
                    notifyResult(statusAndCause.status, statusAndCause.cause)
                })
            }
        }
      /**
       * Returns true for ESE and SIM and false for every other source type.
       */
      override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
      }
}
