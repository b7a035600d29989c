/*
 * Bridges the callbacks of a refund operation onto a suspended coroutine. The coroutine returns
 * Unit on success or throws a UgapException on error or timeout. A BooleanRef passed in lets only
 * the first outcome resume the continuation. Each outcome then logs success or error through the
 * data source's sdkLogger, with runBlocking holding the callback thread until logging finishes.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.Unit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

internal class RefundOfferCallback(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<Unit>,
    private val source: UgapDataSource,
    private val event: ISLoggerEvent,
) : OperationCallback {

    override fun onStarted() {
        Timber.d("Executing SDK Command refundOffer/onStarted")
    }

    /**
     * The operation details are ignored, and completion alone resumes the caller before the
     * success is logged.
     */
    override fun onEnded(operationDetails: OperationDetails?) {
        // Setting the flag before resuming keeps a later callback from resuming the continuation a
        // second time, which would throw.
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command refundOffer/onEnded")
        sdkResult.resume(Unit)
        runBlocking { source.sdkLogger.logSuccess(event) }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command refundOffer/onError $failure Reason $cause")
        // The exception carries both the failure and the cause, and it is raised before the error
        // is logged.
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())
        runBlocking { source.sdkLogger.logError(event, failure, cause) }
    }

    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true

        Timber.d("Executing SDK Command refundOffer/onTimeOut")
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())
        // The timeout is logged as an error with Failure.TIMEOUT and Cause.NO_CAUSE, matching the
        // exception raised just above.
        runBlocking { source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE) }
    }

    override fun asBinder(): IBinder? = null
}
