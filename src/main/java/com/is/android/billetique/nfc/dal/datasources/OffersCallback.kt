/*
 * Turns the SDK's remote-offer retrieval into one suspended result, a list of StifTicketingOffer,
 * for a coroutine waiting on the continuation. A shared BooleanRef lets only the first final
 * outcome act: products received, error or timeout. Received products are converted to the app's
 * offer model, and both raw and converted forms are logged. Errors and timeouts resume with a
 * UgapException. They are logged first, so the caller continues only after logging ends.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

internal class OffersCallback(
    private val parameters: RetrieveRemoteOfferParameters,
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<List<StifTicketingOffer>>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource
) : RetrieveRemoteOfferCallback {
    /**
     * Logging here runs before the resume, so the waiting coroutine stays suspended until logError
     * returns.
     */
    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command getOffers/onError ${failure.name} Reason ${cause.name}")
        runBlocking { source.sdkLogger.logError(event, failure, cause) }
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())
    }

    /**
     * Contract lists are ignored; this leaves the flag alone, so a final outcome can still follow.
     */
    override fun onContractReceived(list: List<String>) = Unit

    /**
     * Timeout is logged as TIMEOUT with NO_CAUSE, then resumes with an exception that has no cause
     * set.
     */
    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true
        runBlocking {
            source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE)
        }
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())
    }

    /**
     * Only logs which source type the parameters name; it leaves the flag alone and does not
     * resume.
     */
    override fun onStarted() {
        Timber.d("Executing SDK Command getOffers/onStarted on ${parameters.sourceType}")
    }


    override fun onProductsReceived(remoteOffers: RemoteOffers) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command getOffers/onProductsReceived")
        // The SDK's RemoteOffers are mapped to the app's offer model, which is the result handed
        // to the caller.
        val localOffers: List<StifTicketingOffer> = remoteOffers.toStifTicketingOffers()
        sdkResult.resume(localOffers)
        // Both the raw SDK offers and the JSON of the converted list go on the event, so the log
        // shows input and output of the conversion.
        event.addData("results", remoteOffers)
        event.addData("stif_results", GsonHelper.toJson(localOffers))
        runBlocking { source.sdkLogger.logSuccess(event) }
    }

    /**
     * Returns null, so no binder is handed out for this callback.
     */
    override fun asBinder(): IBinder? = null
}
