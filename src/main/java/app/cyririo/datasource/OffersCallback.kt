/*
 * Bridges the SDK's remote-offer callback to a suspended coroutine. Whichever terminal callback
 * runs first sets the shared BooleanRef and completes the continuation, and any later callback
 * returns at once. On failure it logs, sends the log event through the data source, then resumes
 * with a UgapException. On products it converts them to offers, resumes with them, then adds the
 * raw list to the event and saves it.
 */
package app.cyririo.datasource

import android.os.IBinder
import app.mapping2.toArticles
import app.offer.Offer
import app.schedule.ProductOfferList
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.`is`.android.logger.models.ISLoggerEvent
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import logging.Logger2 as Logger
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback

internal class OffersCallback(
    private val parameters: RetrieveRemoteOfferParameters,
    private val state: Ref.BooleanRef,
    private val continuation: CancellableContinuation<List<Offer>>,
    private val event: ISLoggerEvent,
    private val dataSource: UgapDataSource
): RetrieveRemoteOfferCallback {

    override fun onResult(failure: EntryPoint, cause: EntryPointCallback) {
        // The shared flag keeps the continuation from being resumed twice, which would throw.
        if (state.element) return
        state.element = true
        Logger.log("Executing SDK Command getOffers/onError ${failure.name} Reason ${cause.name}, tag = ${parameters.tag}")

        // Blocks this callback thread until the failure log event is sent, so it is sent before
        // the exception reaches the caller.
        runBlocking {
            with(dataSource) {
                val logger = sdkLogger
                runSendLogEvent(logger, event, failure, cause)
            }
        }

        continuation.resumeWithException(UgapException.Builder(failure).cause(cause).build())
    }

    override fun onProductsReceived(remoteOffers: ProductOfferList) {
        if (state.element) return
        state.element = true

        Logger.log("Executing SDK Command getOffers/onProductsReceived ${parameters.sourceType} ${parameters.offerType}")

        val offers = remoteOffers.toArticles()
        continuation.resume(offers)
        // The event gets the unconverted product list, not the mapped offers.
        with(event) { add("results", remoteOffers) }
        runBlocking { dataSource.sdkLogger.saveInfo(event) }
    }

    /**
     * Does not set the flag or resume, so it never completes the call.
     */
    override fun onOffersReceived(list: List<String>) {}

    override fun asBinder(): IBinder? = null
}
