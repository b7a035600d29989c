/*
 * Sends a card's APDU responses to the server, either to deliver through one of two deliver
 * overloads or to fetch a data record, and reports results to a single injected listener. Each
 * call builds its request body from the card id as decimal text, the APDU response list, the
 * operation id and the ceb configuration value. The deliver overloads differ only in whether a
 * savCode is also passed to the client. Successes go to a callback per service, but every failure,
 * getDataRecord's included, goes to deliverError with the default cause UNKNOWN.
 */
package com.cysafen.sdk.ugap.start.operation.card.http

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.rx.RxThreadManager
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.GetDataRecordRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.apduClientResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.math.BigInteger

/**
 * Présenteur permettant d'appeler le ws de délivrance de card
 */
class DeliverPresenter {

    /**
     * Dereferenced only in the callbacks, so inject must be called before any response arrives or
     * the lateinit access fails at callback time.
     */
    lateinit var listener: DeliverListener
    /**
     * Collects the pending requests; doFinally disposes it after the listener callback of a
     * finished request has run.
     */
    private val subscription: CompositeDisposable = CompositeDisposable()
    private val rxThread: RxThreadManager = HttpClientFactory.getRxThread()

    fun inject(listener: DeliverListener) {
        this.listener = listener
    }

    fun deliver(target: String, cardId: BigInteger, APDUClientResponses: List<apduClientResponse>, operationId: String) {
        // BigInteger.toString gives base-10 text, so a card id of 4660 is sent as "4660", not as
        // hex. The ceb value is read here on the caller's thread while the request is built, so
        // anything Config.get throws reaches the caller of deliver, not the listener.
        subscription.add(ProxyHttpClient.get().deliver(target, CalypsoSessionRequest(cardId.toString(), APDUClientResponses, operationId, Config.get(Config.ConfigName.ceb)))
                .compose(rxThread.applyAsync())
                .doFinally { subscription.dispose() }
                .subscribe({ message -> listener.deliverSuccess(message) }, { throwable ->
                    listener.deliverError(throwable.message, HttpResponseHandlerService.getFailureSIS(throwable))
                })
        )
    }
    /**
     * appelle le web service du GetDataRecord
     */
    fun getDataRecord(target: String, cardId: BigInteger, APDUClientResponses: List<apduClientResponse>, operationId: String, operationType: OperationType) {
        // operationType.name sends the enum constant's declared name as text. Success goes to
        // getDataRecordSuccess, while a failure shares deliverError with the deliver calls.
        subscription.add(ProxyHttpClient.get().getDataRecord(target, GetDataRecordRequest(cardId.toString(), APDUClientResponses, operationId, operationType.name, Config.get(Config.ConfigName.ceb)))
                .compose(rxThread.applyAsync())
                .doFinally { subscription.dispose() }
                .subscribe({ message -> listener.getDataRecordSuccess(message) }, { throwable ->
                    listener.deliverError(throwable.message, HttpResponseHandlerService.getFailureSIS(throwable))
                })
        )
    }

    /**
     * Same request body as the other deliver, with savCode handed to the client as a separate
     * argument; results use the same two callbacks.
     */
    fun deliver(target: String, cardId: BigInteger, APDUClientResponses: List<apduClientResponse>, operationId: String, savCode: String) {
        subscription.add(ProxyHttpClient.get().deliver(target, savCode, CalypsoSessionRequest(cardId.toString(), APDUClientResponses, operationId, Config.get(Config.ConfigName.ceb)))
                .compose(rxThread.applyAsync())
                .doFinally { subscription.dispose() }
                .subscribe({ message -> listener.deliverSuccess(message) }, { throwable ->
                    listener.deliverError(throwable.message, HttpResponseHandlerService.getFailureSIS(throwable))
                })
        )


    }


    /**
     * All three presenter calls leave cause unset in deliverError, so the listener always receives
     * UNKNOWN from this presenter.
     */
    interface DeliverListener {
        fun deliverSuccess(message: CalypsoSessionResponse)
        fun deliverError(message: String?, failure: Failure, cause: Cause = Cause.UNKNOWN)
        fun getDataRecordSuccess(message: StartSeOperationResponse)
    }
}
