/*
 * Fetches the remote configuration for a key and hands the result to one injected listener. The
 * caller injects the listener first, then calls getConfiguration. The request runs on the
 * threading from the factory's rx helper, and its subscription is held in a CompositeDisposable
 * that is disposed when the stream ends.
 */
package com.cysafen.sdk.ugap.configure.http

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.configure.entity.GetConfigurationResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.json.JSONException

class GetConfigurationPresenter {
    // Presenter listener
    interface GetConfigurationListener {
        // On success
        @Throws(JSONException::class)
        fun onSuccess(message: GetConfigurationResponse)
        // On error
        fun onError(message: String?, failure: Failure, cause: Cause = Cause.UNKNOWN)
    }

    /**
     * This must be set through inject before getConfiguration, or the first callback fails on the
     * uninitialized lateinit property.
     */
    lateinit var listener: GetConfigurationListener

    private val subscription = CompositeDisposable()

    private val rxThread = HttpClientFactory.getRxThread()

    fun inject(listener: GetConfigurationListener) {
        this.listener = listener
    }

    fun getConfiguration(configurationKey: String) {
        subscription.add(
            GetConfigurationRemoteHttpClient.get().getConfiguration(configurationKey)
                .compose(rxThread.applyAsync())
                .doFinally { subscription.dispose() }
                .subscribe({
                    UGAPLogger.info(it.toString())
                    this.listener.onSuccess(it)
                }, {
                    // Only the throwable's message and a Failure mapped from it are passed, so
                    // cause takes its default, Cause.UNKNOWN.
                    this.listener.onError(it.message, HttpResponseHandlerService.getFailure(it))
                })
        )
    }

}
