/*
 * Turns the callbacks of one card read into the result of a suspended coroutine. A finished read
 * becomes a SupportContent, built from the converted card content plus a separately read card id.
 * An error or a timeout becomes a UgapException. A BooleanRef shared with readCardOnce lets only
 * the first outcome resume the continuation, and later outcomes return at once. Each outcome also
 * records its result on the logging event through the data source.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.IServiceEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toCalypsoData
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

internal class ReadCardCallback(
    private val parameters: ReadParameters,
    private val tries: Int,
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<SupportContent>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource,
    private val entryPoint: IServiceEntryPoint,
) : ReadCallback {

    override fun onStarted() {
        // tries counts from zero, so the first attempt logs as try number 1.
        Timber.d(
            "Executing SDK Command readCard/onStarted on ${parameters.sourceType}, try number ${tries + 1} "
        )
    }

    override fun onReadTerminated(cardContent: CardContent) {
        // Resuming a continuation twice throws, so the flag is checked and set before any work.
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d(
            "Executing SDK Command readCard/onEnded on ${parameters.sourceType}"
        )
        val stifContent = cardContent.toCalypsoData()

        // runBlocking holds the callback thread until the card id read finishes, because this
        // callback is not a suspend function. The id read reuses the same entry point and
        // parameters.
        val strategyStd = runBlocking { source.readCardId(entryPoint, parameters) }
        val result = SupportContent(strategyStd, stifContent)
        // The caller is resumed before the results are added to the event and logged, so the
        // logging runs after the result has been handed back.
        sdkResult.resume(result)
        event.addData("results", GsonHelper.toJson(cardContent))
        event.addData("stif_results", GsonHelper.toJson(stifContent))
        runBlocking { source.logReadCardSuccess(event) }
    }

    override fun onError(failure: Failure, cause: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true

        Timber.d(
            "Executing SDK Command readCard/onError on ${parameters.sourceType} $failure Reason $cause"
        )

        // On error, logging happens first, and the caller is then resumed with an exception
        // carrying both the failure and the cause.
        runBlocking { source.logReadCardError(event, failure, cause) }
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(cause).build())
    }

    override fun onTimeOut() {
        Timber.d("Executing SDK Command readCard/onTimeOut")
        // Unlike the other outcomes, a timeout is traced even when a result was already delivered,
        // because the trace comes before the guard.
        if (hasResumed.element) return
        hasResumed.element = true
        // A timeout carries no cause, only Failure.TIMEOUT.
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())
        runBlocking { source.logReadCardTimeOut(event) }
    }

    override fun asBinder(): IBinder? = null
}
