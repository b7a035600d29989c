/*
 * Sends an external card eligibility request with the device identifier and OS version, then
 * reports the outcome to an injected listener. The request runs through the shared Rx thread
 * transformer, and its subscription is held in a composite until it finishes.
 */
package com.cysafen.sdk.ugap.eligibility.http

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory
import com.cysafen.sdk.ugap.common.http.service.HttpResponseHandlerService
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityRequest
import com.cysafen.sdk.ugap.eligibility.entity.ExternalCardCheckEligibilityResponse

import io.reactivex.rxjava3.disposables.CompositeDisposable

class ExternalCardCheckEligiblityRemotePresenter {

    private val subscription = CompositeDisposable()
    private val rxThread = HttpClientFactory.getRxThread()
    /**
     * Must be set through inject before checkeligility, since reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ExternalCardCheckEligiblityListener

    fun inject(listener: ExternalCardCheckEligiblityListener) {
        this.listener = listener
    }

    fun checkeligility(deviceIdentifier: String, osVersion: String) {
        subscription.add(
            ExternalCardCheckEligibilityRemoteHttpClient.get()
                .checkeligility(ExternalCardCheckEligibilityRequest(deviceIdentifier, osVersion))
                .compose(rxThread.applyAsync<ExternalCardCheckEligibilityResponse>())
                .doFinally { subscription.clear() }
                .subscribe(
                    { items -> listener.checkEligiblitySuccess(items) },
                    { t ->
                        listener.checkEligiblityError(
                            t.message,
                            HttpResponseHandlerService.getFailure(t),
                            Cause.BLACK_LISTED
                        )
                    })
        )
    }

    interface ExternalCardCheckEligiblityListener {
        fun checkEligiblitySuccess(message: ExternalCardCheckEligibilityResponse)
        fun checkEligiblityError(message: String?, failure: Failure, cause: Cause = Cause.UNKNOWN)
    }
}
