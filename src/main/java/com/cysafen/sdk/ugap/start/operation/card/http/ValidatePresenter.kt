/*
 * Sends a card validation request to the backend and hands the outcome to a listener. Each
 * validate overload builds a CalypsoSessionRequest from the card id, the APDU responses, the
 * operation id and the ceb configuration value. It sends the request through ProxyHttpClient on
 * the threads chosen by rxThread.applyAsync, then calls validateSuccess or validateError. inject
 * must run before any validate call, because the callbacks read the lateinit listener. Both
 * overloads share one CompositeDisposable.
 */
package com.cysafen.sdk.ugap.start.operation.card.http

import android.os.RemoteException

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.rx.RxThreadManager
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.configure.model.Config
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.apduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.IOException
import java.math.BigInteger

class ValidatePresenter {

    interface ValidateListener {

        @Throws(RemoteException::class, IOException::class)
        fun validateSuccess(message: OperationDetailsValidate)

        @Throws(IOException::class)
        fun validateError(message : String?, failure : Failure , cause : Cause )
    }

    /**
     * Holds the subscriptions of requests in flight, so clearing it disposes them and no late
     * callback reaches the listener.
     */
    private var subscription: CompositeDisposable
    private var rxThread: RxThreadManager = HttpClientFactory.getRxThread()

    /**
     * Reading this before inject has set it throws UninitializedPropertyAccessException inside the
     * Rx callback.
     */
    lateinit var listener: ValidateListener

    init {
        subscription = CompositeDisposable()
    }

    fun inject(listener: ValidateListener) {
        this.listener = listener
    }

    /**
     * cardId is sent as its decimal string, so a BigInteger of 255 becomes "255" in the request.
     */
    fun validate(target: String , cardId: BigInteger , APDUClientResponses: List<apduClientResponse> , operationId: String) {
        // doFinally clears the whole composite after success or error, which ends any other
        // request it still holds.
        subscription.add(
            ProxyHttpClient.get().validate(target, CalypsoSessionRequest(cardId.toString(), APDUClientResponses, operationId, Config.get(Config.ConfigName.ceb)))
                .compose(rxThread.applyAsync())
                .doFinally { subscription.clear() }
                .subscribe({

                listener.validateSuccess(it)

            }, {

                // Every error gets the same cause; only the failure value is derived from the
                // throwable by getFailureSIS.
                listener.validateError(it.message , HttpResponseHandlerService.getFailureSIS(it) , Cause.BACKEND_COMMUNICATION_ERROR)

            })
        )
    }
    /**
     * The savCode!! throws NullPointerException on a null savCode before any request is built or
     * subscribed, so callers must pass a non-null value despite the nullable type.
     */
    fun validate(target: String , cardId: BigInteger , APDUClientResponses: List<apduClientResponse> , operationId: String , savCode : String?) {
        subscription.add(
            ProxyHttpClient.get().validate(target, savCode!! , CalypsoSessionRequest(cardId.toString(), APDUClientResponses, operationId, Config.get(Config.ConfigName.ceb)))
                .compose(rxThread.applyAsync())
                .doFinally { subscription.clear() }
                .subscribe({

                    listener.validateSuccess(it)

                }, {

                    listener.validateError(it.message , HttpResponseHandlerService.getFailureSIS(it) , Cause.BACKEND_COMMUNICATION_ERROR)

                })
        )
    }


}
