/*
 * Turns an SDK card-operation callback into the result of a suspended coroutine. onEnded resumes
 * the continuation with the operation details, while onError and onTimeOut resume it with a
 * UgapException; each then logs success or error through the data source's sdkLogger. All three
 * check and set the same hasResumed flag, so only the first of them to fire has any effect, and
 * onStarted only writes a debug log.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.EmptyOperationDetails
import com.`is`.android.billetique.nfc.models.status.CommandType
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

class WriteOfferCallback(
    private val commandType: CommandType,
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<OperationDetails>,
    private val source: UgapDataSource,
    private val event: ISLoggerEvent,
) : OperationCallback {
    override fun onStarted() {
        Timber.d("Executing SDK Command $commandType/onStarted")
    }

    override fun onEnded(operationDetails: OperationDetails?) {
        // The continuation may only be resumed once.
        if (hasResumed.element) return
        // The flag is set before resuming, so a later onError or onTimeOut, or a duplicate
        // onEnded, returns early.
        hasResumed.element = true
        Timber.d("Executing SDK Command $commandType/onEnded")
        // A null result is replaced by EmptyOperationDetails, so the awaiting coroutine always
        // receives a non-null value.
        sdkResult.resume(operationDetails ?: EmptyOperationDetails())
        runBlocking { source.sdkLogger.logSuccess(event) }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command $commandType/onError $failure Reason $cause")
        // Both the failure and its cause are carried in the thrown exception and in the error log
        // entry.
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())
        runBlocking { source.sdkLogger.logError(event, failure, cause) }
    }

    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command $commandType/onTimeOut")
        // A timeout is reported as Failure.TIMEOUT with Cause.NO_CAUSE, both in the exception and
        // in the log.
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())
        runBlocking { source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE) }
    }

    override fun asBinder(): IBinder? = null
}
