/*
 * Bridges the SDK's pending-operations callback into a suspended coroutine. The first of
 * onOperationsReceived, onError or onTimeOut to run sets the shared hasResumed flag and resumes
 * sdkResult, and later calls return at once. A success converts the SDK response to a
 * PendingOperation, while failures and timeouts resume with a UgapException. Each path then logs
 * through source.sdkLogger inside runBlocking, which blocks the calling SDK thread until logging
 * finishes.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.ugap.pending.toPendingOperation
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

/**
 *   Object used by SDK to propagate result
 *
 */
class PendingOperationCallback(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<PendingOperation>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource
) : RetrievePendingOperationsCallback {

    override fun onPendingOperationsReceived(result: String?) {}

    override fun onOperationsReceived(operations: RetrievePendingOperationsResponse?) {
        // Guards against a second resume, because resuming a CancellableContinuation twice throws
        // IllegalStateException.
        if (hasResumed.element) {
            return
        }
        hasResumed.element = true
        Timber.d("Executing SDK Command pendingOperation/onPendingOperationsReceived")

        // The response is nullable and is handed to the extension unchecked, so toPendingOperation
        // decides what a null response becomes.
        val pendingOperation: PendingOperation = operations.toPendingOperation()
        // The caller is resumed before the event data is filled in and logged.
        sdkResult.resumeWith(Result.success(pendingOperation))

        event.addData("results", GsonHelper.toJson(operations))
        event.addData("stif_results", GsonHelper.toJson(pendingOperation))
        runBlocking { source.sdkLogger.logSuccess(event) }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) {
            return
        }
        hasResumed.element = true
        Timber.d("Executing SDK Command pendingOperation/onError $failure Reason $cause")
        // The SDK failure and cause are carried in the exception so the caller can inspect both.
        sdkResult.resumeWith(Result.failure(UgapException.Builder(failure).cause(cause).build()))
        runBlocking { source.sdkLogger.logError(event, failure, cause) }
    }

    override fun onStarted() {}

    override fun onTimeOut() {
        if (hasResumed.element) {
            return
        }
        hasResumed.element = true
        Timber.d("Executing SDK Command pendingOperation/onTimeOut")
        // The exception carries Failure.TIMEOUT, and the log pairs it with Cause.NO_CAUSE.
        sdkResult.resumeWith(Result.failure(UgapException.Builder(Failure.TIMEOUT).build()))
        runBlocking { source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE) }
    }

    override fun asBinder(): IBinder? = null
}
