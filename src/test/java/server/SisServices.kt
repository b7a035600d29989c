package server

import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A ticketing (SIS) service as the started app's network module builds it, on this stub server's SIS path instead of the fixed sis_url. */
fun <T> StubServer.sisService(type: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl() + "sis/")
    .addConverterFactory(ResponseBodyConverterFactory())
    .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
    .client(KoinJavaComponent.getKoin().get<OkHttpClient>(named("SIS_CLIENT")))
    .build().create(type)
