/*
 * Lazily builds the configuration API client from a fixed base URL on the first getApi call and
 * returns that same stored instance afterwards.
 */
package app.configuration

import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.configure.http.GetConfigurationRemoteApi

object ConfigurationApiHolder {
    private const val baseUrl = "https://configuration.example/"

    /**
     * Null until the first getApi call fills it.
     */
    private var api: GetConfigurationRemoteApi? = null

    fun getApi(): GetConfigurationRemoteApi {
        return api ?: ApiClientProvider.createRetrofit(baseUrl)
            .create(GetConfigurationRemoteApi::class.java).apply { api = this }
    }
}
