/*
 * Turns the SDK's status callbacks into one outcome for a suspended coroutine: a received map
 * becomes a list of SupportInitStatus, and an error or timeout becomes a UgapException. The
 * hasResumed flag comes from the creator, so only the first callback resumes sdkResult. Each path
 * then logs the event through source.sdkLogger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import status.toStatusReports
import com.`is`.android.logger.models.ISLoggerEvent

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

class GetStatusCallbackImpl(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<List<SupportInitStatus>>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource,
) : GetStatusCallback {

    override fun onStatusReceived(sdkId: String?, map: MutableMap<Any?, Any?>?) {
        // Only the first callback resumes the continuation
        if (hasResumed.element)
            return

        // Set before resuming, so a later callback sees the flag and returns instead of resuming
        // the continuation a second time, which would throw.
        hasResumed.element = true
        Timber.d("Executing SDK Command getStatus/onEnd $map")
        // A null map is treated as empty, so the caller gets whatever toStatusReports yields for
        // no entries instead of a failure.
        val stif_results = map.orEmpty().toStatusReports()
        sdkResult.resume(stif_results)
        event.addData("results", GsonHelper.toJson(map))
        event.addData("stif_results", GsonHelper.toJson(stif_results))

        // The callback cannot suspend, so runBlocking holds this thread until the logging call
        // returns.
        runBlocking {
            source.sdkLogger.logSuccess(event)
        }
    }

    override fun asBinder(): IBinder? {
        return null
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element)
            return

        hasResumed.element = true
        Timber.d("Executing SDK Command getStatus/onError $failure Reason $cause")
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())

        runBlocking {
            source.sdkLogger.logError(event, failure, cause)
        }
    }

    override fun onTimeOut() {
        if (hasResumed.element)
            return

        hasResumed.element = true
        Timber.d("Executing SDK Command getStatus/onTimeOut")
        // A timeout has no SDK cause, so the exception is built from Failure.TIMEOUT alone and
        // logged with Cause.NO_CAUSE.
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())

        runBlocking {
            source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE)
        }
    }

}
