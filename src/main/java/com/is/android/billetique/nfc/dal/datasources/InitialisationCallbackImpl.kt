/*
 * Adapts the SDK's initialisation callbacks to a suspended coroutine that waits for a list of
 * SupportInitStatus. onStarted only logs. onEnded converts the result map and resumes normally,
 * while onError and onTimeOut resume with a UgapException. The hasResumed flag is supplied by the
 * creator, so only the first finishing callback resumes sdkResult. After that, each finishing path
 * logs the event through source.sdkLogger inside runBlocking.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceTypeInstall
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback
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

class InitialisationCallbackImpl(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<List<SupportInitStatus>>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource,
) : InitialisationCallback {

    override fun asBinder(): IBinder? {
        return null
    }

    /**
     * This callback leaves hasResumed untouched, so it never uses up the single resume that a
     * finishing callback needs.
     */
    override fun onStarted() {
        Timber.d("Executing SDK Command INITIALIZE/onStarted")
    }

    override fun onEnded(sourceType: SourceTypeInstall, map: Map<*, *>) {
        // Only the first callback resumes the continuation
        if (hasResumed.element)
            return

        // Set before resuming, so any callback that arrives later returns early instead of
        // resuming twice.
        hasResumed.element = true
        val stif_results = map.toStatusReports()
        sdkResult.resume(stif_results)
        Timber.d("Executing SDK Command INITIALIZE/onEnd sourceInstall : $sourceType $map")
        // Both the raw SDK map and the converted reports are stored as JSON on the event, so the
        // log shows the input next to what the caller received.
        event.addData("results", GsonHelper.toJson(map))
        event.addData("stif_results", GsonHelper.toJson(stif_results))

        runBlocking {
            source.sdkLogger.logSuccess(event)
        }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element)
            return

        hasResumed.element = true
        // Failure and cause are wrapped in one exception, which the suspended caller receives as a
        // throw.
        sdkResult.resumeWithException(
            UgapException.Builder(failure)
                .cause(cause)
                .build()
        )
        Timber.d("Executing SDK Command INITIALIZE/onError $failure Reason $cause")

        runBlocking {
            source.sdkLogger.logError(event, failure, cause)
        }
    }

    override fun onTimeOut() {
        if (hasResumed.element)
            return

        hasResumed.element = true
        Timber.d("Executing SDK Command initialize/onTimeOut")
        // A timeout has no SDK cause, so only Failure.TIMEOUT goes into the exception, and
        // Cause.NO_CAUSE is logged.
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())

        runBlocking {
            source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE)
        }
    }

}
