/*
 * Bridges an SDK card operation to a suspended coroutine that is waiting for OperationDetails.
 * onStarted only logs, while onStatusChanged, onError and onTimeOut end the operation. The first
 * of those three sets the shared flag and resumes the continuation with the details or a
 * UgapException. It then uses runBlocking to run a follow-up continuation that records the event
 * through the source. Any later call to one of those three is ignored.
 */
package app.cyririo.datasource

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent
import app.schedule.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import contracts.ContractsResponse
import selrevik.OperationParameters
import command.CommandId
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import logging.Logger2 as Logger

class WriteOfferCallback(
    private val commandId: CommandId,
    private val operationParameters: OperationParameters,
    // set by the first terminal callback so the continuation is resumed only once
    private val state: Ref.BooleanRef,
    private val continuation: CancellableContinuation<OperationDetails>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource
): OperationCallback {

    /**
     * Returns null, so no binder object is exposed for this callback.
     */
    override fun asBinder(): IBinder? = null

    /**
     * Leaves the shared flag untouched, so it can run before the end of the operation without
     * blocking the later resume.
     */
    override fun onStarted() {
        val sourceType = operationParameters.getSourceType()
        val tag = operationParameters.getTag()
        Logger.log("Executing SDK Command $commandId/onStarted on $sourceType tag $tag")
    }

    /**
     * The first status change is treated as the end of the operation, and any status change after
     * it is dropped.
     */
    override fun onStatusChanged(operationDetails: OperationDetails?) {
        if (!state.element) {
            state.element = true
            val tag = operationParameters.getTag()
            Logger.log("Executing SDK Command $commandId/onEnded, tag = $tag")
            // A null status is replaced by an empty ContractsResponse, so the caller always
            // receives non-null details.
            val details = operationDetails ?: ContractsResponse()
            // The caller is resumed before the follow-up logging runs.
            continuation.resume(details)
            // OnEndedContinuation puts the serialized details into the event and saves it, holding
            // this thread until it is done.
            runBlocking {
                OnEndedContinuation(
                    event,
                    details,
                    source
                ).invoke()
            }
        }
    }

    override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
        if (!state.element) {
            state.element = true
            val tag = operationParameters.getTag()
            Logger.log("Executing SDK Command $commandId/onError $failure Reason $cause, tag = $tag")
            // Combines the SDK failure and its cause into one exception, which the suspended
            // caller sees thrown.
            continuation.resumeWithException(UgapException.Builder(failure).cause(cause).build())
            runBlocking {
                OnErrorContinuation(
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
            val tag = operationParameters.getTag()
            Logger.log("Executing SDK Command $commandId/onTimeOut, tag = $tag")
            // A timeout carries only EntryPoint.TIMEOUT, with no cause attached.
            continuation.resumeWithException(UgapException.Builder(EntryPoint.TIMEOUT).build())
            runBlocking {
                OnTimeOutContinuation(
                    source,
                    event
                ).invoke()
            }
        }
    }

}
