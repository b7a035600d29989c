/*
 * Bridges the SDK status callback to a suspended coroutine with three outcomes: error, status
 * received or timeout. A shared BooleanRef lets only the first outcome complete the continuation.
 * Unlike the offers callback, both failure paths resume with the exception first and then block
 * while the log event is sent. A timeout is reported as EntryPoint.TIMEOUT with NO_CAUSE.
 */
package app.cyririo.datasource

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import logging.Logger2 as Logger
import nfc.reader.serialize
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import sdkstatus.GetStatusCallback
import status.toStatusReports
import app.mobility.status.SupportStatus

internal class StatusCallback(
    private val state: Ref.BooleanRef,
    private val continuation: CancellableContinuation<List<SupportStatus>>,
    private val event: ISLoggerEvent,
    private val dataSource: UgapDataSource
): GetStatusCallback {

    override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
        // Guards against a second resume, for example a timeout arriving after an error.
        if (state.element) return
        state.element = true

        Logger.log("Executing SDK Command getStatus/onError $failure Reason $cause")

        continuation.resumeWithException(UgapException.Builder(failure).cause(cause).build())

        // Runs after the caller is resumed, so the caller may continue before this event is sent.
        runBlocking {
            with(dataSource) {
                val logger = sdkLogger
                runSendLogEvent(logger, event, failure, cause)
            }
        }
    }

    override fun onStatusReceived(sdkId: String?, map: MutableMap<Any, Any>) {
        if (state.element) return
        state.element = true

        Logger.log("Executing SDK Command getStatus/onEnd $map")

        // The raw SDK map is converted into status reports, and the serialized map is then stored
        // in the log event.
        val status = map.toStatusReports()
        continuation.resume(status)
        with(event) { addSerialized("results", map.serialize()) }
        runBlocking { dataSource.sdkLogger.saveInfo(event) }
    }

    override fun onTimeOut() {
        // A late timeout after a result or error is ignored here.
        if (state.element) return
        state.element = true

        Logger.log("Executing SDK Command getStatus/onTimeOut")

        // No cause is attached, unlike the error path.
        continuation.resumeWithException(UgapException.Builder(EntryPoint.TIMEOUT).build())

        runBlocking {
            with(dataSource) {
                val logger = sdkLogger
                runSendLogEvent(logger, event, EntryPoint.TIMEOUT, EntryPointCallback.NO_CAUSE)
            }
        }
    }

    override fun asBinder(): IBinder? = null
}
