/*
 * Bridges the SDK's one-shot readiness callback to a suspended coroutine. The first onSdkReady
 * call resumes the continuation with Unit on Failure.OK, or with a UgapException otherwise, and
 * then logs the outcome through the data source's sdkLogger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import app.ipc.readiness.SdkReadinessListener
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

class SetUpSdkReadinessListener(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<Unit>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource,
) : SdkReadinessListener {

    override fun onSdkReady(error: Failure) {
        // The continuation may only be resumed once.
        if (hasResumed.element) return
        // The flag is set before resuming, so a repeated onSdkReady call sees it and returns
        // early, as does any other holder of the same flag.
        hasResumed.element = true
        Timber.d("Executing SDK Command setUp/onSdkReady $error")
        if (error == Failure.OK) {
            sdkResult.resume(Unit)
            // runBlocking holds the callback thread until logging finishes, and the log is written
            // only after the coroutine has already been resumed.
            runBlocking { source.sdkLogger.logSuccess(event) }
        } else {
            sdkResult.resumeWithException(UgapException.Builder(error).build())
            runBlocking { source.sdkLogger.logError(event, error, Cause.NO_CAUSE) }
        }
    }

    override fun asBinder(): IBinder? = null
}
