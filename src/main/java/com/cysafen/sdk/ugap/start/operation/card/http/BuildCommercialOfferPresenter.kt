/*
 * Sends the card content to the server's commercial offer service on the schedule that
 * rxThread.applyAsync applies, then reports back through a listener set with inject. Success
 * passes the raw response body back together with the same card object that was sent. Any failure
 * is turned into a Failure and reported with the cause BACKEND_COMMUNICATION_ERROR.
 */
package com.cysafen.sdk.ugap.start.operation.card.http

import android.os.RemoteException
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.rx.RxThreadManager
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.ResponseBody

/**
 * Présenteur permettant d'appeler le ws de construction de l'offre commerciale côté serveur
 */
class BuildCommercialOfferPresenter {

    /**
     * Read only inside the subscribe callbacks, so inject must run before the request finishes;
     * otherwise the lateinit access fails when the callback fires.
     */
    lateinit var listener: BuildCommercialOfferListener
    /**
     * Holds the pending request; doFinally disposes it once the request terminates, which happens
     * after the listener callback has returned.
     */
    private val subscription: CompositeDisposable = CompositeDisposable()
    private val rxThread: RxThreadManager = HttpClientFactory.getRxThread()

    fun inject(listener: BuildCommercialOfferListener) {
        this.listener = listener
    }

    fun buildCommercialOffer(target: String,
                             type: String,
                             applicationId: String,
                             sdkId: String,
                             cardContent: CalypsoCardReader) {
        // The five arguments go to the client unchanged, and cardContent is also captured for the
        // success callback so the listener can pair the body with the card it came from. Errors
        // always carry BACKEND_COMMUNICATION_ERROR rather than the interface default UNKNOWN.
        subscription.add(ProxyHttpClient.get().buildCommercialOffer(target,
                type,
                applicationId,
                sdkId,
                cardContent)
                .compose(rxThread.applyAsync())
                .doFinally { subscription.dispose() }
                .subscribe({ message -> listener.getOfferResponse(message, cardContent) }, { throwable ->
                    listener.getOfferError(throwable.message, HttpResponseHandlerService.getFailureSIS(throwable), Cause.BACKEND_COMMUNICATION_ERROR)
                })
        )
    }

    /**
     * Both callbacks declare RemoteException so Java implementers may throw it from them.
     */
    interface BuildCommercialOfferListener {
        @Throws(RemoteException::class)
        fun getOfferResponse(message: ResponseBody, cardContent: CalypsoCardReader)
        @Throws(RemoteException::class)
        fun getOfferError(message: String?, failure: Failure, cause: Cause = Cause.UNKNOWN)
    }
}
