/*
 * Turns the SDK's initialisation callbacks into the result of a suspended coroutine. Whichever of
 * notifyStatus, notifyError or onFinish runs first resumes the shared continuation, either with
 * status reports or with a UgapException, and sets the shared flag so that later calls return at
 * once. Each of those three paths then logs and writes the event through the data source's SDK
 * logger, blocking the callback thread until the write ends. onStart only logs.
 */
package app.cyririo.datasource

import android.os.IBinder
import app.cyririo.initialisation.InitialisationCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointParams
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import logging.Logger2 as Logger
import nfc.reader.CardContentSerializer
import status.toStatusReports
import app.mobility.status.SupportStatus

/**
 * finished is a shared BooleanRef, so every callback on the same operation reads and writes one
 * flag and the continuation is resumed at most once.
 */
class InitializeCallback(
    private val finished: Ref.BooleanRef,
    private val continuation: CancellableContinuation<List<SupportStatus>>,
    private val event: ISLoggerEvent,
    private val dataSource: UgapDataSource
) : InitialisationCallback {

    override fun asBinder(): IBinder? {
        return null
    }

    override fun notifyStatus(sourceType: EntryPointParams, map: Map<*, *>) {
        // Avoid multiple callbacks
        if (finished.element) {
            return
        }

        // Set before resuming, so a second callback stops at the check above instead of resuming
        // again, which a CancellableContinuation rejects with an exception.
        finished.element = true

        val supportStatuses = map.toStatusReports()

        // resume SDK
        continuation.resume(supportStatuses)

        Logger.log("Executing SDK Command INITIALIZE/onEnd sourceInstall : $sourceType $map")

        // SAVE LOG EVENT
        event.b("results", CardContentSerializer.serialize(map))

        // The callback is not a coroutine, so runBlocking is needed to call the suspending
        // saveInfo; the caller has already been resumed by then.
        runBlocking {
            dataSource.getSdkLogger().saveInfo(event)
        }
    }

    override fun notifyError(failure: EntryPoint, cause: EntryPointCallback) {
        // Avoid multiple callbacks
        if (finished.element) {
            return
        }

        finished.element = true

        // resume SDK
        val exception = UgapException.Builder(failure).cause(cause).build()
        continuation.resumeWithException(exception)

        Logger.log("Executing SDK Command INITIALIZE/onError $failure Reason $cause")

        runBlocking {
            dataSource.runSendLogEvent(
                dataSource.getSdkLogger(), event, failure, cause
            )
        }
    }

    override fun onStart() {
        Logger.log("Executing SDK Command INITIALIZE/onStarted")
    }

    /**
     * Acts as the timeout path: it resumes with a TIMEOUT error only when no status or error has
     * arrived first.
     */
    override fun onFinish() {
        // Avoid multiple callbacks
        if (finished.element) {
            return
        }

        finished.element = true

        Logger.log("Executing SDK Command initialize/onTimeOut")

        // resume SDK - finish with TIMEOUT error
        val exception = UgapException.Builder(EntryPoint.TIMEOUT).build()
        continuation.resumeWithException(exception)

        // A timeout has no SDK cause, so NO_CAUSE is passed to the log event.
        runBlocking {
            dataSource.runSendLogEvent(
                dataSource.getSdkLogger(),
                event,
                EntryPoint.TIMEOUT,
                EntryPointCallback.NO_CAUSE
            )
        }
    }
}
