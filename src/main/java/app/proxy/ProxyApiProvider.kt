package app.proxy

import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.common.http.client.ProxyApi

/**
 * Lazily provides the ProxyApi interface from the shared Retrofit instance.
 */
object ProxyApiProvider {

    /**
     * Created on the first getApi call and reused by every later call.
     */
    private var api: ProxyApi? = null

    fun getApi(): ProxyApi {
        if (api == null) {
            api = ApiClientProvider.getRetrofit().create(ProxyApi::class.java)
        }
        return api!!
    }
}
