/*
 * Registers two lazily created singletons in Koin: a Retrofit-backed crowdsourcing service and a
 * repository built on it. When the repository is first resolved, Koin pulls in the service, which
 * is built from the shared OkHttpClient and the V3 base URL.
 */
package app.crowdsourcing2

import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import app.crowdsourcing.CrowdsourcingRepository
import app.crowdsourcing.CrowdsourcingRepositoryImpl
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.crowdsourcing.api.CrowdsourcingService
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

/**
 * Koin module providing the [CrowdsourcingService] and the [CrowdsourcingRepository].
 */
val crowdsourcingModule = module {
    // Because createdAtStart is false, the Retrofit instance is built only on first injection, and
    // that one instance is reused afterwards.
    single<CrowdsourcingService>(createdAtStart = false) {
        val client: OkHttpClient = get()
        val baseUrls: BaseUrls.V3BaseUrl = get()
        // Retrofit asks converter factories in the order they are added, so
        // ResponseBodyConverterFactory gets the first chance at each type before Gson handles the
        // rest.
        Retrofit.Builder()
            .baseUrl(baseUrls.url)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create()
    }
    single<CrowdsourcingRepository>(createdAtStart = false) {
        // The app schema id is read once, when this singleton is first created.
        CrowdsourcingRepositoryImpl(
            appSchemaId = get<AppNetworkManager>().id,
            crowdsourcingService = get(),
        )
    }
}
