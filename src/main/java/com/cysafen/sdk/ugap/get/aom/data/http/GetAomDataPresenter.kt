package com.cysafen.sdk.ugap.get.aom.data.http

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.get.aom.data.entity.CheckInitDataRequest
import com.cysafen.sdk.ugap.get.aom.data.entity.GetAomDataResponse
import com.cysafen.sdk.ugap.configure.model.Config
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.rx.RxThreadManager

class GetAomDataPresenter {
    private var subscription = CompositeDisposable()
    /**
     * inject must run before any response arrives, or reading listener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: GetInitDataListener
    private var rxThread: RxThreadManager = HttpClientFactory.getRxThread()

    fun inject(listener: GetInitDataListener) {
        this.listener = listener
    }

    /**
     * Sends the configured ceb value along with androidId. The result is delivered only through
     * listener.
     */
    fun getInitData(androidId: String) {
        subscription.add(
            ProxyHttpClient.get().getAomData(
                Config.get(Config.ConfigName.ceb),
                androidId
            )
                .compose(rxThread.applyAsync())
                .doFinally { subscription.clear() }
                .subscribe({ message: GetAomDataResponse ->
                    GlobalScope.launch { listener.getInitDataSuccess(message) }
                }, { error: Throwable ->
                    GlobalScope.launch {
                        // Listener callbacks run inside GlobalScope.launch, off the Rx observer,
                        // and are not tied to any lifecycle.
                        listener.getInitDataError(error.message, HttpResponseHandlerService.getFailure(error))
                    }
                })
        )
    }

    /**
     * Sends the hash in the request body and androidId as a separate argument.
     */
    fun checkInitData(androidId: String, hash: String) {
        subscription.add(
            ProxyHttpClient.get().checkAomData(
                androidId,
                CheckInitDataRequest(hash = hash)
            )
                .compose(rxThread.applyAsync())
                .doFinally { subscription.clear() }
                .subscribe({ message: GetAomDataResponse ->
                    GlobalScope.launch { listener.checkInitDataSuccess(message) }
                }, { error: Throwable ->
                    GlobalScope.launch {
                        // A null result is reported as success without data
                        if(error.message == "Null is not a valid element") {
                            // The match is on exact message text, so any other wording falls
                            // through to checkInitDataError.
                            listener.checkInitDataSuccess(null)
                        } else {
                            listener.checkInitDataError(error.message, HttpResponseHandlerService.getFailure(error))
                        }
                    }
                })
        )
    }

    interface GetInitDataListener {
        fun getInitDataSuccess(message: GetAomDataResponse)
        /**
         * This presenter never passes cause, so it always arrives as UNKNOWN.
         */
        fun getInitDataError(message: String?, failure: EntryPoint, cause: EntryPointCallback = EntryPointCallback.UNKNOWN)
        /**
         * message is null only in the special error case handled in checkInitData.
         */
        fun checkInitDataSuccess(message: GetAomDataResponse?)
        fun checkInitDataError(message: String?, failure: EntryPoint, cause: EntryPointCallback = EntryPointCallback.UNKNOWN)
    }
}
