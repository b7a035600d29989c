/*
 * Creates a Retrofit LorviLinService rooted at the V3 base URL and wraps it in
 * DefaultMyLorviLinRepository, exposed as ModeEmissionRepository. The network id is not in the URL
 * here; it reaches the repository as a constructor argument.
 */
package app.resources.ids

import app.co2.repository.DefaultMyLorviLinRepository
import app.core.result.CoroutinesDispatcherProvider
import app.emissions.ModeEmissionRepository
import com.app.idfm.feature.lorvilin.domain.data.LorviLinService
import com.calberio.model.core.data.network.AppNetworkManager
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LorviLinModule {

    fun createLorviLinService(okHttpClient: OkHttpClient, url: BaseUrls.V3BaseUrl): LorviLinService {
        // No network segment is appended, so request paths are resolved against the bare V3 base
        // URL.
        val baseUrl = "${url.value}"
        val lorviLinService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttpClient)
            .build()
            .create(LorviLinService::class.java)
        return lorviLinService
    }

    fun provideLorviLinRepository(lorviLinService: LorviLinService, appNetworkManager: AppNetworkManager, dispatchers: CoroutinesDispatcherProvider): ModeEmissionRepository {
        // The network id is read once, when the repository is provided.
        return DefaultMyLorviLinRepository(lorviLinService,appNetworkManager.id,dispatchers)
    }

}
