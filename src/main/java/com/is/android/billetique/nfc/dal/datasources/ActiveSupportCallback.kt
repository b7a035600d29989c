/*
 * Bridges the SDK's getActiveApplet callback to a suspended coroutine. On success it converts the
 * reported source type into a ticketing support and resumes with it; on an error or timeout it
 * resumes with a UgapException. The shared hasResumed flag is set before resuming, so only one
 * outcome reaches the continuation. After resuming, each path logs the outcome through the data
 * source's SDK logger and blocks the callback thread until logging ends.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toTicketingSupport
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

// Only the first SDK callback resumes the continuation; later ones are ignored.
internal class ActiveSupportCallback(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<TicketingSupportType>,
    private val event: ISLoggerEvent,
    private val dataSource: UgapDataSource
) : GetAppletCallback {
    override fun onSuccess(sourceType: SourceType) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command getActiveApplet/onEnd $sourceType")
        val results = sourceType.toTicketingSupport()
        // The caller is resumed before the event is logged, so the suspended call does not wait
        // for logging.
        sdkResult.resume(results)
        event.addData("results", GsonHelper.toJson(results))
        // Both keys receive the same JSON of the converted support.
        event.addData("stif_results", GsonHelper.toJson(results))
        runBlocking {
            dataSource.sdkLogger.logSuccess(event)
        }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command getActiveApplet/onError $failure Reason $cause")
        sdkResult.resumeWithException(
            UgapException.Builder(failure)
                .cause(cause)
                .build()
        )
        runBlocking {
            dataSource.sdkLogger.logError(event, failure, cause)
        }
    }

    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command getStatus/onTimeOut")
        // A timeout carries no SDK cause, so the exception is built from Failure.TIMEOUT alone and
        // is logged with Cause.NO_CAUSE.
        sdkResult.resumeWithException(
            UgapException.Builder(Failure.TIMEOUT).build()
        )
        runBlocking {
            dataSource.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE)
        }
    }

    override fun asBinder(): IBinder? {
        return null
    }
}
