/*
 * Sends one HTTP request for pending operations through ProxyHttpClient. It passes the result or
 * error to an injected listener. The callbacks run on a GlobalScope coroutine rather than on the
 * Rx thread.
 */
package com.cysafen.sdk.ugap.retrieve.pending.operations.http

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.rx.RxThreadManager
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class RetrievePendingOperationsPresenter {

    lateinit var listener: RetrievePendingOperationsListener
    /**
     * doFinally disposes this container once the request ends. A second call on the same instance
     * adds to an already disposed CompositeDisposable, and RxJava then disposes the new
     * subscription at once.
     */
    private var subscription = CompositeDisposable()
    private var rxThread: RxThreadManager = HttpClientFactory.getRxThread()

    fun inject(listener: RetrievePendingOperationsListener) {
        this.listener = listener
    }

    fun retrievePendingOperations(target: String, applicationId: String, calypsoId: String) {
        // The configured ceb value is sent as an extra request argument beside target, application
        // id and Calypso id.
        subscription.add(ProxyHttpClient.get().getPendingOperations(target, applicationId, Config.get(Config.ConfigName.ceb), calypsoId)
                .compose(rxThread.applyAsync())
                .doFinally { subscription.dispose() }
                .subscribe({
                    // Because async is never awaited, an exception thrown by the listener stays in
                    // the returned Deferred and does not reach the caller.
                    GlobalScope.async { listener.retrievePendingOperationsSuccess(it) }
                }, {
                    GlobalScope.async {
                        // The throwable is mapped to a Failure by HttpResponseHandlerService, and
                        // the cause is always BACKEND_COMMUNICATION_ERROR.
                        listener.retrievePendingOperationsError(
                                it.message,
                                HttpResponseHandlerService.getFailureSIS(it),
                                Cause.BACKEND_COMMUNICATION_ERROR)
                    }
                })
        )
    }

    interface RetrievePendingOperationsListener {
        fun retrievePendingOperationsSuccess(message: RetrievePendingOperationsResponse)
        fun retrievePendingOperationsError(message: String?, failure: Failure, cause: Cause)
    }
}
