/*
 * Turns the SDK's one-shot info reply into the result of a suspended coroutine. Whichever of
 * onInfo, onError or onTimeOut runs first sets the shared flag and resumes the waiting caller,
 * either with the Info or with a UgapException. It then runs a follow-up continuation that passes
 * the logging event to the source. Any callback arriving after the flag is set does nothing. Each
 * follow-up runs inside runBlocking, so it holds the callback's thread until it finishes.
 */
package app.cyririo.datasource

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent
import app.versions.ipc.InfoCallback
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import logging.Logger2 as Logger
import nfc.reader.serialize

class GetInfoCallback(
    // set by the first terminal callback so the continuation is resumed only once
    private val state: Ref.BooleanRef,
    private val source: UgapDataSource,
    private val continuation: CancellableContinuation<Info>,
    private val event: ISLoggerEvent
): InfoCallback {

    /**
     * Returns null, so no binder object is exposed for this callback.
     */
    override fun asBinder(): IBinder? = null

    override fun onInfo(info: Info) {
        // The check-then-set guards the continuation, because resuming a CancellableContinuation a
        // second time throws IllegalStateException.
        if (!state.element) {
            state.element = true
            // Serialized once and reused for both the log line and the event data.
            val results = info.serialize()
            Logger.log("Executing SDK Command getVersions/onEnd $results")
            // The source keeps the received info before the waiting caller is resumed.
            source.setInfo(info)
            continuation.resume(info)
            // Results go into the event before the follow-up saves it, so the saved event carries
            // them.
            event.putData(
                "results",
                results
            )
            // Blocks this callback thread until the source's SDK logger has saved the event.
            runBlocking {
                GetInfoReceivedContinuation(
                    source,
                    event
                ).invoke()
            }
        }
    }

    override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
        if (!state.element) {
            state.element = true
            // Wraps the SDK failure and its cause into one exception, which the suspended caller
            // sees thrown.
            continuation.resumeWithException(UgapException.Builder(failure).cause(cause).build())
            Logger.log("Executing SDK Command getVersions/onError $failure Reason $cause")
            runBlocking {
                GetInfoErrorContinuation(
                    source,
                    event,
                    failure,
                    cause
                ).invoke()
            }
        }
    }

    override fun onTimeOut() {
        if (!state.element) {
            state.element = true
            // A timeout has no SDK cause, so only EntryPoint.TIMEOUT goes into the exception.
            continuation.resumeWithException(UgapException.Builder(EntryPoint.TIMEOUT).build())
            Logger.log("Executing SDK Command getVersions/onTimeOut")
            runBlocking {
                GetInfoTimeOutContinuation(
                    source,
                    event
                ).invoke()
            }
        }
    }

}
