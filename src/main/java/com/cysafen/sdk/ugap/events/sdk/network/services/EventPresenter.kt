/*
 * Sends an event string through the proxy HTTP client and passes the outcome to one injected
 * listener. Call inject before event, because event reads the listener when the request finishes.
 */
package com.cysafen.sdk.ugap.events.sdk.network.services

import android.annotation.SuppressLint
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.ResponseBody
import java.io.IOException

@SuppressLint("CheckResult")
internal class EventPresenter {

	/**
	 * Holds the in-flight request so it can be disposed. doFinally disposes the whole container
	 * once the request succeeds or fails.
	 */
	private var subscription = CompositeDisposable()
	/**
	 * Unset until inject runs. If event completes before inject has set it, reading it throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var listener: EventListener
	private var rxThread = HttpClientFactory.getRxThread()

	fun inject(listener: EventListener) {
		this.listener = listener
	}

	/**
	 * The request runs on the threads chosen by applyAsync. Exactly one of eventSuccess or
	 * eventError then fires.
	 */
	fun event(events: String) {
		subscription.add(
			ProxyHttpClient
				.get()
				.event(events)
				.compose(rxThread.applyAsync())
				.doFinally { subscription.dispose() }
				.subscribe({
					listener.eventSuccess(it)
				}, {
					// The throwable's message may be null. The failure comes from mapping the
					// throwable, and the cause is left at its UNKNOWN default.
					listener.eventError(it.message, HttpResponseHandlerService.getFailure(it))
				})
		)
	}

	interface EventListener {
		@Throws(IOException::class)
		fun eventSuccess(message : ResponseBody);
		fun eventError(message: String?, failure: Failure, cause: Cause = Cause.UNKNOWN)
	}
}
