/*
 * Builds the ProxyApi proxy from HttpClientFactory's Retrofit instance on the first call to get()
 * and returns that cached proxy afterwards.
 */
package com.cysafen.sdk.ugap.common.http.client

import com.cysafen.sdk.ugap.common.http.module.HttpClientFactory

object ProxyHttpClient {

    private var proxyApi: ProxyApi? = null

    fun get(): ProxyApi {
        return proxyApi ?: HttpClientFactory.getRetrofit().create(ProxyApi::class.java)
            .also { proxyApi = it }
    }

}
