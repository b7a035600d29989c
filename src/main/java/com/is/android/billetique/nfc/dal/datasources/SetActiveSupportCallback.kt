/*
 * Bridges the SDK's set-applet callback to a coroutine suspended on a
 * CancellableContinuation<Unit>. The first of onSuccess, onError or onTimeOut resumes it. Success
 * resumes with Unit, while errors and timeouts resume with a UgapException carrying the Failure.
 * Each path then blocks on the data source's sdkLogger to record the outcome on the ISLoggerEvent.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder

import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.logger.models.ISLoggerEvent

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

/**
 * hasResumed is the one flag all three callbacks test and set, so later callbacks return before
 * touching sdkResult.
 */
class SetActiveSupportCallback internal constructor(private val hasResumed: Ref.BooleanRef,
                                                    private val sdkResult: CancellableContinuation<Unit>,
                                                    private val dataSource: UgapDataSource,
                                                    private val event: ISLoggerEvent
) : SetAppletCallback {

    override fun asBinder(): IBinder? {
        return null
    }

    override fun onSuccess() {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command setActiveApplet/onEnd")
        // The continuation carries no value; reaching Unit only signals that the applet was set.
        sdkResult.resume(Unit)
        runBlocking { dataSource.sdkLogger.logSuccess(event) }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command setActiveApplet/onError $failure Reason $cause")
        // The Cause supplied by the SDK is attached to the exception so the caller can inspect why
        // the call failed.
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())
        runBlocking { dataSource.sdkLogger.logError(event, failure, cause) }
    }

    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command getStatus/onTimeOut")
        // With no Failure from the SDK, Failure.TIMEOUT is used for the exception and the log, the
        // latter with Cause.NO_CAUSE.
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())
        runBlocking { dataSource.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE) }
    }
}
