/*
 * Sends the login request through the proxy HTTP client and passes the outcome to a listener. Call
 * inject before login, because both callbacks use the lateinit listener. The request runs through
 * the rx thread's applyAsync transform. Its subscription is held in a CompositeDisposable, which
 * is disposed when the request ends, whether it succeeds or fails.
 */
package com.cysafen.sdk.ugap.login.http

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.login.entity.LoginResponse

import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class LoginPresenter {
    private val subscription = CompositeDisposable()
    private val rxThread = HttpClientFactory.getRxThread()
    lateinit var listener: LoginListener

    interface LoginListener {
        fun loginSuccess(message : LoginResponse)
        fun loginError(message: String?, failure: Failure, cause: Cause = Cause.UNKNOWN)
    }

    fun inject(listener: LoginListener) {
        this.listener = listener
    }

    fun login(username : String, password : String) {
        subscription.add(ProxyHttpClient.get().login(username,password)
                .compose(rxThread.applyAsync())
                .doFinally { subscription.dispose() }
                .subscribe({ response -> listener.loginSuccess(response) },
                        { e -> listener.loginError(e.message, HttpResponseHandlerService.getFailure(e)) }))
    }
}
