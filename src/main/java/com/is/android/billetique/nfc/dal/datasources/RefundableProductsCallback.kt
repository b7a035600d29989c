/*
 * Bridges the SDK's refundable-products callbacks into a suspended coroutine. The first products,
 * error or time-out callback resumes the continuation, with the response or a UgapException, and
 * then logs the outcome for the event. A boolean flag passed in by the caller makes every later
 * callback return at once, so the continuation is resumed at most once. Logging is a suspending
 * call, so each handler waits for it with runBlocking on the thread that delivered the callback.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.os.IBinder
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.ugap.refund.toRefundableProducts
import com.`is`.android.logger.models.ISLoggerEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

/**
 * Callback used when retrieving the refundable products
 */
class RefundableProductsCallback(
    private val hasResumed: Ref.BooleanRef,
    private val sdkResult: CancellableContinuation<RefundableProductsResponse>,
    private val event: ISLoggerEvent,
    private val source: UgapDataSource,
) : RetrieveRefundableProductsCallback {
    override fun onProductsReceived(products: RefundableProductsResponse) {
        // The flag is checked and set before resuming, since resuming a continuation a second time
        // throws.
        if (hasResumed.element) return
        hasResumed.element = true
        sdkResult.resume(products)
        // Event data is added after the resume, so the caller may already be running; both the raw
        // and the converted products are serialized to JSON.
        event.addData(
            "results", GsonHelper.toJson(products)
        )
        event.addData(
            "stif_results", GsonHelper.toJson(products.toRefundableProducts())
        )

        runBlocking { source.sdkLogger.logSuccess(event) }
    }

    override fun onStarted() {
        Timber.d("Executing SDK Command refundableProducts/onStarted")
    }

    override fun onContractReceived(zipContainerBuffer: MutableList<String>) {
        //no-op
    }

    override fun onError(failure: Failure, reason: Cause) {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command refundableProducts/onError $failure Reason $reason")
        // The Cause is attached only on this path; the time-out path builds the exception from the
        // failure alone.
        sdkResult.resumeWithException(UgapException.Builder(failure).cause(reason).build())

        runBlocking { source.sdkLogger.logError(event, failure, reason) }
    }

    override fun onTimeOut() {
        if (hasResumed.element) return
        hasResumed.element = true
        Timber.d("Executing SDK Command refundableProducts/onTimeOut")
        sdkResult.resumeWithException(UgapException.Builder(Failure.TIMEOUT).build())

        runBlocking { source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE) }
    }

    override fun asBinder(): IBinder? = null
}
