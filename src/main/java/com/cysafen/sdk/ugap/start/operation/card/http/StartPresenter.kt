/*
 * Opens a server-side session for a card identified by calypsoId, through two start overloads, or
 * starts an SE operation, and reports results to an injected listener. The start overloads build
 * the same request from the id, the operation id and the ceb configuration value, and differ only
 * in passing a savCode to the client. startSe sends no configuration value and always targets
 * "SE". Every failure goes to startError with BACKEND_COMMUNICATION_ERROR, and successes go to
 * startSuccess or startSeOperationSuccess.
 */
package com.cysafen.sdk.ugap.start.operation.card.http

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.rx.RxThreadManager
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.configure.exception.MissingConfigurationFieldException
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.StartCalypsoSessionRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Présenteur permettant d'appeler le ws start côté serveur
 */
class StartPresenter {

    /**
     * Read only when a response arrives, so inject must be called before then or the lateinit
     * access fails in the callback.
     */
    lateinit var listener: StartListener
    private val subscription: CompositeDisposable = CompositeDisposable()
    private val rxThread: RxThreadManager = HttpClientFactory.getRxThread()


    fun inject(listener: StartListener) {
        this.listener = listener
    }

    /**
     * The request, including the ceb configuration value, is built on the caller's thread before
     * any network call, which is why a MissingConfigurationFieldException surfaces from start
     * itself rather than through startError.
     */
    @Throws(MissingConfigurationFieldException::class)
    fun start(calypsoId: String, target: String, operationId: String) {
        val request = StartCalypsoSessionRequest(calypsoId, operationId, Config.get(Config.ConfigName.ceb))
        // doFinally clears the container when the call ends, and the container stays usable for
        // later calls. The first request to finish cancels any still pending.
        subscription.add(ProxyHttpClient.get().start(target, request)
                .compose(rxThread.applyAsync())
                .doFinally { subscription.clear() }
                .subscribe({ message -> listener.startSuccess(message) }, { throwable ->
                    listener.startError(throwable.message, HttpResponseHandlerService.getFailureSIS(throwable), Cause.BACKEND_COMMUNICATION_ERROR)
                })
        )
    }

    /**
     * Uses the literal target "SE" and a request without any configuration value, so no
     * configuration exception is declared here. operationType.name sends the enum constant's name,
     * and success lands in startSeOperationSuccess.
     */
    fun startSe(calypsoId: String, operationId: String, operationType: OperationType) {
        val request = StartSeOperationRequest(calypsoId, operationId, operationType.name)
        subscription.add(ProxyHttpClient.get().startSeOperation("SE", request)
                .compose(rxThread.applyAsync())
                .doFinally { subscription.clear() }
                .subscribe({ message -> listener.startSeOperationSuccess(message) }, { throwable ->
                    listener.startError(throwable.message, HttpResponseHandlerService.getFailureSIS(throwable), Cause.BACKEND_COMMUNICATION_ERROR)
                })
        )
    }

    /**
     * Identical to the three-argument start except that savCode is passed to the client alongside
     * the target; the same configuration read happens before sending.
     */
    @Throws(MissingConfigurationFieldException::class)
    fun start(calypsoId: String, target: String, operationId: String, savCode: String) {
        val request = StartCalypsoSessionRequest(calypsoId, operationId, Config.get(Config.ConfigName.ceb))
        subscription.add(ProxyHttpClient.get().start(target, savCode, request)
                .compose(rxThread.applyAsync())
                .doFinally { subscription.clear() }
                .subscribe({ message -> listener.startSuccess(message) }, { throwable ->
                    listener.startError(throwable.message, HttpResponseHandlerService.getFailureSIS(throwable), Cause.BACKEND_COMMUNICATION_ERROR)
                })
        )
    }

    /**
     * Every call in this presenter passes BACKEND_COMMUNICATION_ERROR to startError, so the
     * UNKNOWN default applies only to callers elsewhere.
     */
    interface StartListener {
        fun startSuccess(message: CalypsoSessionResponse)
        fun startError(message: String?, failure: Failure, cause: Cause = Cause.UNKNOWN)
        fun startSeOperationSuccess(message: StartSeOperationResponse)
    }
}
