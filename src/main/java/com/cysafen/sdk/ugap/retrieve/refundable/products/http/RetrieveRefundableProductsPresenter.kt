/*
 * Runs the refundable-products HTTP request for a card and reports the outcome to one injected
 * listener. A caller injects the listener first, then calls retrieveRefundableProducts. The
 * request's subscription is kept in a shared CompositeDisposable, which is disposed once the
 * stream terminates.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.http

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader

import io.reactivex.rxjava3.disposables.CompositeDisposable

class RetrieveRefundableProductsPresenter {

    /**
     * Must be set through inject before retrieveRefundableProducts delivers a result, because the
     * lateinit property throws when it is read unset.
     */
    lateinit var listener : RetrieveRefundableProductsListener
    private var subscription = CompositeDisposable()
    private var rxThread = HttpClientFactory.getRxThread()

    interface RetrieveRefundableProductsListener {
        fun getRefundableProductsSuccess(response: RefundableProductsResponse)
        fun getRefundableProductsError(message: String?, failure: Failure, cause: Cause)
    }

    fun inject(listener: RetrieveRefundableProductsListener) {
        this.listener = listener
    }

    fun retrieveRefundableProducts(target: String, savCode: String, applicationId: String, cardContent: CalypsoCardReader) {
        // The proxy call is scheduled by rxThread's transformer, and its result goes to the
        // listener. Success passes the response through unchanged. Error reports the throwable's
        // message, a failure mapped from it, and always Cause.BACKEND_COMMUNICATION_ERROR.
        subscription.add(ProxyHttpClient.get().retrieveRefundableProducts(target, savCode, applicationId, cardContent)
            .compose(rxThread.applyAsync())
            .doFinally {
                // Runs after success, error or disposal, and disposes the whole shared container,
                // not just this request.
                subscription.dispose()
            }
            .subscribe({ response: RefundableProductsResponse ->
                listener.getRefundableProductsSuccess(response)
            }, { ex: Throwable ->
                listener.getRefundableProductsError(ex.message, HttpResponseHandlerService.getFailureSIS(ex), Cause.BACKEND_COMMUNICATION_ERROR)
            })
        )
    }

}
