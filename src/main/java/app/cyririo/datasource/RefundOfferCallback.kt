/*
 * Bridges an SDK operation callback to a suspended coroutine for a refund, resuming it once with
 * the first terminal outcome. onResult fails with the SDK's failure code and cause, onFinish fails
 * as a timeout, and onStatusChanged succeeds. After resuming, each one logs the event through
 * dataSource. onStart neither checks nor sets the shared flag.
 */
package app.cyririo.datasource

import android.os.IBinder
import app.schedule.OperationDetails
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import logging.Logger2 as Logger
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback

/**
 * The state flag must start false. The first terminal callback sets it and later ones return
 * immediately, so the continuation is resumed at most once.
 */
class RefundOfferCallback(
    private val state: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Unit>,
    private val dataSource: UgapDataSource,
    private val event: ISLoggerEvent
) : OperationCallback {
    override fun onResult(failure: EntryPoint, cause: EntryPointCallback) {
        if (state.element) return
        state.element = true

        Logger.log("Executing SDK Command refundOffer/onError ${failure} Reason ${cause}")

        continuation.resumeWith(Result.failure(UgapException.Builder(failure).cause(cause).build()))

        // Blocks the callback thread until the log event has been sent.
        runBlocking {
            dataSource.runSendLogEvent(dataSource.sdkLogger, event, failure, cause)
        }
    }

    override fun asBinder(): IBinder? = null

    override fun onStart() {
        Logger.log("Executing SDK Command refundOffer/onStarted")
    }

    /**
     * A finish that arrives before any result is reported as a timeout with no cause.
     */
    override fun onFinish() {
        if (state.element) return
        state.element = true

        Logger.log("Executing SDK Command refundOffer/onTimeOut")

        continuation.resumeWith(Result.failure(UgapException.Builder(EntryPoint.TIMEOUT).build()))

        runBlocking {
            dataSource.runSendLogEvent(dataSource.sdkLogger, event, EntryPoint.TIMEOUT, EntryPointCallback.NO_CAUSE)
        }
    }

    /**
     * Any status change counts as success, including null details, which are never inspected.
     */
    override fun onStatusChanged(operationDetails: OperationDetails?) {
        if (state.element) return
        state.element = true

        Logger.log("Executing SDK Command refundOffer/onEnded")

        continuation.resumeWith(Result.success(Unit))

        // Success saves the event through saveInfo instead of runSendLogEvent.
        runBlocking { dataSource.sdkLogger.saveInfo(event) }
    }
}
