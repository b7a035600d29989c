package app.cyririo.datasource

import android.os.IBinder
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.applet.CardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.`is`.android.logger.models.ISLoggerEvent
import dump.IDumpCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2 as Logger
import app.nfc.aidl.HceNotificationListener
import nfc.read.ReadParameters
import app.ipc.readiness.SdkReadinessListener
import sdkerror.SdkErrorBuilder
import nfc.reader.CardContentSerializer

/**
 * Data source for Ugap SDK
 */
class UgapDataSource {

    /**
     * Both notifications end the same wait. The shared flag lets only the first one resume the
     * continuation, because a second resume would throw.
     */
    private class NotificationListenerCallback(
        private val called: Ref.BooleanRef, private val continuation: CancellableContinuation<Unit>) :
        HceNotificationListener {

        override fun asBinder(): IBinder? = null

        override fun onNotificationCleared() {
            if (called.element) return
            called.element = true
            Logger.d("SDK Command SET_NOTIFICATION_LISTENER/onExpiring")
            continuation.resume(Unit)
        }

        override fun onNotificationReceived() {
            if (called.element) return
            called.element = true
            Logger.d("SDK Command SET_NOTIFICATION_LISTENER/onValidation")
            continuation.resume(Unit)
        }
    }

    /**
     * As in the other callbacks, called makes the first outcome win, and any later success or
     * error call is ignored.
     */
    private class SetActiveAppletCallback(
        private val called: Ref.BooleanRef,private val continuation: CancellableContinuation<Unit>,
        private val ugapDataSource: UgapDataSource, private val event: ISLoggerEvent) :
        SetAppletCallback {

        override fun asBinder(): IBinder? = null

        override fun onSuccess() {
            if (called.element) return
            called.element = true
            Logger.d("Executing SDK Command setActiveApplet/onEnd")
            // The caller is resumed before logging. runBlocking then holds this callback's thread
            // until the event is saved.
            continuation.resume(Unit)
            runBlocking {
                ugapDataSource.sdkLogger.saveInfo(event)
            }
        }

        override fun onResult(failure: EntryPoint, cause: EntryPointCallback) {
            if (called.element) return
            called.element = true
            Logger.d("Executing SDK Command setActiveApplet/onError $failure Reason $cause")
            continuation.resumeWithException(SdkErrorBuilder(failure).setCause(cause).build())
            runBlocking {
                ugapDataSource.runSendLogEvent(ugapDataSource.sdkLogger ,event, failure, cause)
            }
        }
    }

    private class RequestDumpCallback(private val called: Ref.BooleanRef,
        private val continuation: CancellableContinuation<CardDump>,
        private val event: ISLoggerEvent, private val ugapDataSource: UgapDataSource) :
        IDumpCallback {

        override fun asBinder(): IBinder? = null

        override fun onTimeOut() {
            if (called.element) return
            called.element = true
            // A timeout has no cause of its own, so it is logged with NO_CAUSE.
            continuation.resumeWithException(SdkErrorBuilder(EntryPoint.TIMEOUT).build())
            Logger.d("Executing SDK Command requestDump/onTimeOut")
            runBlocking {
                ugapDataSource.runSendLogEvent(ugapDataSource.sdkLogger, event, EntryPoint.TIMEOUT, EntryPointCallback.NO_CAUSE
                )
            }
        }

        override fun onSuccess(dump: CardDump) {
            if (called.element) return
            called.element = true
            continuation.resume(dump)
            // Serialization runs after the caller has been resumed. It only feeds the "results"
            // parameter of the logged event.
            val resultString = CardContentSerializer.serialize(dump)
            event.addParameter("results", resultString)
            runBlocking {
                 ugapDataSource.sdkLogger.saveInfo(event)
            }
        }

        override fun onError(failure: EntryPoint, cause: EntryPointCallback) {
            if (called.element) return
            called.element = true
            continuation.resumeWithException(SdkErrorBuilder(failure).setCause(cause).build())
            Logger.d("Executing SDK Command requestDump/onError $failure Reason $cause")
            runBlocking {
                ugapDataSource.runSendLogEvent(ugapDataSource.sdkLogger, event, failure, cause)
            }
        }

        /**
         * The continuation is completed only by onSuccess, onError or onTimeOut, so this does
         * nothing.
         */
        override fun onFinish() {}

    }

    private class SetUpCallback(private val called: Ref.BooleanRef,
        private val ugapDataSource: UgapDataSource,
        private val continuation: CancellableContinuation<Unit>, private val event: ISLoggerEvent) :
        SdkReadinessListener {

        override fun asBinder(): IBinder? = null

        override fun onSdkReady(error: EntryPoint) {
            if (called.element) return
            called.element = true
            Logger.d("Executing SDK Command setUp/onSdkReady $error")
            // The flag is set before resuming, so the resumed caller already sees the final setup
            // state.
            if (error == EntryPoint.OK) {
                ugapDataSource.isSetUpComplete = true
                continuation.resume(Unit)
            } else {
                ugapDataSource.isSetUpComplete = false
                continuation.resumeWithException(SdkErrorBuilder(error).build())
                runBlocking {
                    ugapDataSource.runSendLogEvent(ugapDataSource.sdkLogger, event, error, EntryPointCallback.NO_CAUSE)
                }
            }
        }
    }

    private suspend fun getCardIdLambda(cardReader: CardReader, readParameters: ReadParameters): String {
        // readCardId runs synchronously inside the block, and the continuation is resumed at once.
        // This never really suspends, and cancellation cannot interrupt the read.
        return suspendCancellableCoroutine { continuation ->
            continuation.resume("${cardReader.readCardId(readParameters)}")
        }
    }
}
