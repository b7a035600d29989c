/*
 * Lazily builds a Retrofit-backed GetConfigurationRemoteApi for the fixed production configuration
 * URL and reuses it.
 */
package com.cysafen.sdk.ugap.configure.http

import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory

object GetConfigurationRemoteHttpClient {
    private const val CONFIGURATION_URL: String = "https://prod.config.example/"

    private var getConfigurationSdkApi: GetConfigurationRemoteApi? = null

    fun get(): GetConfigurationRemoteApi {
        // The first call creates and caches the endpoint, and later calls return the cached
        // instance.
        val endpoint: GetConfigurationRemoteApi = getConfigurationSdkApi ?:
        ((HttpClientFactory.getCustomRetrofit(CONFIGURATION_URL)).create(
            GetConfigurationRemoteApi::class.java))
        getConfigurationSdkApi = endpoint
        return endpoint
    }
}
