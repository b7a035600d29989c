/*
 * Holds one client for the external card eligibility API, built with Retrofit on first use.
 */
package com.cysafen.sdk.ugap.eligibility.http

import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory

object ExternalCardCheckEligibilityRemoteHttpClient {
    private var externalCardCheckEligiblitySdkApi: ExternalCardCheckEligiblityRemoteApi? = null

    /**
     * Later calls return the client cached by the first call, so it keeps the Retrofit setup from
     * that moment.
     */
    fun get(): ExternalCardCheckEligiblityRemoteApi {
        if (externalCardCheckEligiblitySdkApi == null) {
            externalCardCheckEligiblitySdkApi = HttpClientFactory.getRetrofit().create(
                ExternalCardCheckEligiblityRemoteApi::class.java
            )
        }
        return externalCardCheckEligiblitySdkApi!!
    }
}
