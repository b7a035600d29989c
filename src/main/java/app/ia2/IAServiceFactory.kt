/*
 * Creates a Retrofit-backed IAService that talks to the given base URL over the supplied OkHttp
 * client.
 */
package app.ia2

import com.calberio.repository.ia.api.IAService
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IAServiceFactory {

    fun createIAService(okHttpClient: OkHttpClient, url: BaseUrls.V3BaseUrl): IAService {
        // Retrofit consults converter factories in the order they are added, so
        // ResponseBodyConverterFactory gets the first chance before Gson.
        return Retrofit.Builder().baseUrl(url.url)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttpClient)
            .build().create(
                IAService::class.java
            )
    }
}
