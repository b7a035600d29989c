/*
 * Bridges the SDK's asynchronous dump callback to a suspended coroutine that waits on a
 * CancellableContinuation<CardDump>. The first of onEnded, onError or onTimeOut settles it:
 * success resumes with the dump, and the other two resume with a UgapException built from a
 * Failure. Each path then records the outcome on the ISLoggerEvent through the data source's
 * sdkLogger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.dump.card.callback.DumpCallback
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.logger.models.ISLoggerEvent

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

/**
 * The BooleanRef is checked and set by every terminal callback, so only one of them ever resumes
 * sdkResult; a second resume would throw.
 */
class RequestDumpCallback internal constructor(private val hasResumed: Ref.BooleanRef,
                                               private val sdkResult: CancellableContinuation<CardDump>,
                                               private val event: ISLoggerEvent,
                                               private val dataSource: UgapDataSource
) : DumpCallback {

    override fun asBinder(): IBinder? {
        return null
    }

    override fun onStarted() {
    }

    // The SDK may call back more than once; only the first callback resumes the continuation.
    override fun onEnded(dump: CardDump) {
        if (hasResumed.element) return
        hasResumed.element = true
        sdkResult.resume(dump)
        // The dump is added as JSON under "results" so the success log carries the card contents.
        event.addData("results", GsonHelper.toJson(dump))
        // runBlocking lets this non-suspending SDK callback call the suspending logger, blocking
        // the callback thread until logging completes.
        runBlocking { dataSource.sdkLogger.logSuccess(event) }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())
        Timber.d("Executing SDK Command requestDump/onError $failure Reason $cause")
        runBlocking { dataSource.sdkLogger.logError(event, failure, cause) }
    }

    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true
        // The SDK gives no Failure or Cause on timeout, so Failure.TIMEOUT is used here and
        // Cause.NO_CAUSE for logging.
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())
        Timber.d("Executing SDK Command requestDump/onTimeOut")
        runBlocking { dataSource.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE) }
    }
}
