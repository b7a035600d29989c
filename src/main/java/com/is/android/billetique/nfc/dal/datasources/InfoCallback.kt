/*
 * Turns the SDK's asynchronous info request into a single suspended result by resuming a coroutine
 * continuation from whichever callback fires first. The caller supplies a shared flag, the data
 * source and a logging event. On success the Info is stored on the data source, resumes the caller
 * and is logged as JSON. Timeout and error resume with a UgapException and log the failure and
 * cause.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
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
 * The shared BooleanRef lets callbacks fired after the first one return without acting, so the
 * continuation is resumed only once.
 */
internal class InfoCallback(
    private val hasResumed: Ref.BooleanRef,
    private val source: UgapDataSource,
    private val sdkResult: CancellableContinuation<Info>,
    private val event: ISLoggerEvent
) : GetInfoCallback {


    override fun onInfoReceived(info: Info) {
        // The continuation is resumed only once, by the first callback the SDK delivers
        if (hasResumed.element) return
        // The flag is set before anything else, so any later callback from the SDK returns early.
        hasResumed.element = true

        val results = GsonHelper.toJson(info)
        Timber.d("Executing SDK Command getVersions/onEnd $results")
        // This is stored before resuming, so the resumed caller can already read sdkInfo.
        source.sdkInfo = info
        sdkResult.resume(info)

        event.addData("results", results)
        // runBlocking holds the SDK's callback thread until logging ends; the continuation has
        // already been resumed by then.
        runBlocking { source.sdkLogger.logSuccess(event) }
    }

    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true
        // A timeout has no cause of its own, so NO_CAUSE is logged below.
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())
        Timber.d("Executing SDK Command getVersions/onTimeOut")
        runBlocking { source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE) }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())
        Timber.d("Executing SDK Command getVersions/onError $failure Reason $cause")
        runBlocking { source.sdkLogger.logError(event, failure, cause) }
    }

    /**
     * Returns null, so no binder is handed out for this callback.
     */
    override fun asBinder(): IBinder? = null
}
