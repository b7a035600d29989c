/*
 * Turns the SDK's pending-operations callback into the result of a suspended coroutine. The first
 * call to onPendingOperations or onOperationResult resumes the continuation, either with the
 * mapped domain PendingOperation or with a UgapException, and sets the shared flag so that any
 * later call is ignored. After resuming, each path writes the event through the data source's SDK
 * logger inside runBlocking. The tag from parameters is used only in log lines. onErrorMessage
 * does nothing, so it neither resumes the caller nor sets the flag.
 */
package app.cyririo.datasource

import app.model.PendingOperation
import app.parcel.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import logging.Logger2 as Logger
import mapper.PendingOperationMapper
import nfc.reader.CardContentSerializer
import operations.PendingOperations
import retrieve.pending.callback.RetrievePendingOperationsCallback

class PendingOperationCallback(
    private val finished: Ref.BooleanRef,
    private val parameters: RetrievePendingOperationsParameters,
    private val continuation: CancellableContinuation<PendingOperation>,
    private val event: ISLoggerEvent,
    private val dataSource: UgapDataSource
) : RetrievePendingOperationsCallback {

    override fun onErrorMessage(result: String?) {
    }

    /*
    Pending operations were received
     */
    override fun onPendingOperations(operations: PendingOperations?) {
        // Avoid multiple callbacks
        if (finished.element) {
            return
        }

        finished.element = true

        // operations may be null; the safe call then logs "null" for the id instead of throwing.
        Logger.log("Executing SDK Command pendingOperation/onPendingOperationsReceived ${operations?.getOperationId()}, tag = ${parameters.tag}")

        // transform SDK model to app domain model
        val result = PendingOperationMapper.map(operations)

        // resume SDK
        continuation.resume(result)

        // The raw SDK operations are serialized here, not the mapped result.
        event.b("results", CardContentSerializer.serialize(operations))

        runBlocking {
            dataSource.getSdkLogger().saveInfo(event)
        }
    }

    /*
    Retrieving pending operations got an Error
     */
    override fun onOperationResult(failure: EntryPoint, cause: EntryPointCallback) {
        // Avoid multiple callbacks
        if (finished.element) {
            return
        }

        // Set before resuming, so that a later callback cannot resume the continuation a second
        // time.
        finished.element = true

        val tag = parameters.tag

        Logger.log("Executing SDK Command pendingOperation/onError $failure Reason $cause, tag = $tag")

        // resume SDK
        val exception = UgapException.Builder(failure).cause(cause).build()
        // The exception carries both the failure category and its cause, as in the log line above.
        continuation.resumeWithException(exception)

        runBlocking {
            dataSource.runSendLogEvent(
                dataSource.getSdkLogger(), event, failure, cause
            )
        }
    }

}
