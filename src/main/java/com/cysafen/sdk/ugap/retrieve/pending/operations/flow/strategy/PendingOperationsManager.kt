/*
 * Reads the card for the configured source type, then looks up the stored Calypso id and asks the
 * backend for the card's pending operations. Control passes from execute to the card reader step,
 * then to a new RetrievePendingOperationsPresenter. The presenter calls back into this class
 * through RetrievePendingOperationsListener. Those results go to the caller's
 * RetrievePendingOperationsCallback. Only a successful response ends with notifyResult; every
 * failure path reports through callback.onError instead.
 */
package com.cysafen.sdk.ugap.retrieve.pending.operations.flow.strategy

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.cysafen.sdk.ugap.retrieve.pending.operations.http.RetrievePendingOperationsPresenter
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.google.gson.Gson

import java.math.BigInteger

class PendingOperationsManager : AbstractFlowStep, RetrievePendingOperationsPresenter.RetrievePendingOperationsListener {

    override var loggerName: String = "PendingOperationsManager"
    protected val gson = Gson()

    protected var params: RetrievePendingOperationsParameters
    protected var callback: RetrievePendingOperationsCallback

    constructor(params: RetrievePendingOperationsParameters, callback: RetrievePendingOperationsCallback) : super(params.sourceType) {
        this.params = params
        this.callback = callback
    }

    /**
     * The flow service is forced non-null with !!, so passing null throws NullPointerException
     * even though the parameter type allows it.
     */
    constructor(params: RetrievePendingOperationsParameters, callback: RetrievePendingOperationsCallback, flowService: AbstractFlowService?) : super(params.sourceType, flowService!!) {
        this.params = params
        this.callback = callback
    }

    /**
     * sourceType!! throws if the step was built without a source type. The id lookup and HTTP
     * request run only in the reader's success lambda. A reader failure goes straight to onError
     * with NO_CAUSE, and no request is made.
     */
    override fun execute() {
        UGAPLogger.info("RetrieveRefundableProductsPresenter.retrieveRefundableProducts")

        FactoryCardReader.getCardReaderStep(sourceType!!).readToBuild(this.params.tag, {
            UGAPLogger.info("read card terminated")

            // HCE stores the id in decimal and other sources in hex, so both are normalised to a
            // decimal string, e.g. stored "1A" becomes "26". A missing or unparsable id is reported
            // as an error instead of being sent.
            val calypsoId: String = (if (sourceType == SourceType.HCE) getOrFetchCalypsoIdHce(params.sourceType)?.toString() else getOrFetchCalypsoId(params.sourceType)?.toString())
                ?: return@readToBuild callback.onError(Failure.CARD_COMMUNICATION_ERROR, Cause.NO_CAUSE)
            // A new presenter is built for each call. inject must run before
            // retrievePendingOperations, because the presenter's listener is lateinit and its
            // response handlers read it.
            RetrievePendingOperationsPresenter().apply {
                inject(this@PendingOperationsManager)
                // The backend expects the package name with dots replaced by dashes
                val applicationId = "${ContextProvider.applicationContext!!.packageName.replace('.', '-')}"
                retrievePendingOperations(params.sourceType.name, applicationId, calypsoId)
            }
        }, {
            callback.onError(it, Cause.NO_CAUSE)
        })
    }

    /**
     * Parses the stored string as hexadecimal, so "FF" gives 255. An empty stored value returns
     * null. Any exception, whether from the lookup or from a non-hex string, is logged and also
     * returns null.
     */
    fun getOrFetchCalypsoId(sourceType: SourceType): BigInteger? {
        return try {
            val calypsoId = DbManager.getString(sourceType.name, DbKey.CALYPSO_ID.name, "")
            if (calypsoId == "") {
                UGAPLogger.info(" CalypsoId not found")
                null
            } else {
                BigInteger(calypsoId, 16)
            }
        } catch (e: Exception) {
            UGAPLogger.info(" CalypsoId not found")
            null
        }
    }


    /**
     * Parses the stored string as a decimal Long. Non-digit text or a value outside the Long range
     * throws NumberFormatException, which is caught and turned into null.
     */
    fun getOrFetchCalypsoIdHce(sourceType: SourceType): Long? {
        return try {
            val calypsoId = DbManager.getString(sourceType.name, DbKey.CALYPSO_ID.name, "")
            if (calypsoId == "") {
                UGAPLogger.info(" CalypsoId not found")
                null
            } else {
                return calypsoId.toLong()
            }
        } catch (e: Exception) {
            UGAPLogger.info(" CalypsoId not found")
            null
        }
    }

    /**
     * Logs a success event, then hands the response to the callback twice: first serialised to
     * JSON with Gson, then as the object. notifyResult runs only after both callbacks return.
     */
    override fun retrievePendingOperationsSuccess(message: RetrievePendingOperationsResponse) {
        UGAPLogger.info("retrievePendingOperationsSuccess ${message}")
        UGAPLogger.eventLog(EventType.GET_PENDING_OP,
            sourceType =  sourceType, error = false)
        callback.onPendingOperationsReceived(gson.toJson(message))
        callback.onOperationsReceived(message)
        notifyResult()
    }

    /**
     * Unlike the success path, this does not call notifyResult.
     */
    override fun retrievePendingOperationsError(message: String?, failure: Failure, cause: Cause) {
        UGAPLogger.info("retrievePendingOperationsError $message failure $failure")
        UGAPLogger.eventLog(EventType.GET_PENDING_OP, message, cause.name,  failure, sourceType, error = true)
        callback.onError(failure, cause)
    }

    /**
     * Every source type is accepted.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean =
        true

}
