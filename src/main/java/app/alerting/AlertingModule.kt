/*
 * Koin module that wires the alerting feature together. It provides one shared InstantService
 * built with Retrofit, using the instant core base URL, the shared OkHttpClient and Gson.
 * Everything else is a factory, so each injection gets a new manager, source, adapter or policy.
 */
package app.alerting

import com.`is`.android.data.remote.InstantService
import network.json.BaseUrls
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val alertingModule = module {
    // The alerting subscriber endpoints are on the instant core server.
    single<InstantService> {
        Retrofit.Builder()
            .baseUrl(get<BaseUrls.InstantCoreBaseUrl>().get())
            .addConverterFactory(GsonConverterFactory.create())
            .client(get<OkHttpClient>())
            .build()
            .create(InstantService::class.java)
    }
    factory<AlertingManagerApi> {
        AlertingManager.of(androidContext())
    }
    factory<AlertingSource> {
        AlertingSourceImpl(androidContext())
    }
    factory<SuspendingAlertingManager> {
        // The cast needs the AlertingManagerApi binding above to produce an AlertingManager.
        SuspendingAlertingAdapter(get<AlertingManagerApi>() as AlertingManager)
    }
    factory<MonitoringPolicy> {
        AlwaysMonitoredPolicy()
    }
}
