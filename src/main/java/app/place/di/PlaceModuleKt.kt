/*
 * Declares a Koin module that wires the place and departure dependencies. It registers a remote
 * data source, a PlaceRepository that needs the Android context, and a Retrofit PlaceService built
 * from the shared OkHttp client and the V3 base URL.
 */
package app.place.di

import app.departures.DepartureRepository
import app.departures.PlaceRemoteDataSource
import app.departures.PlaceRepository
import com.calberio.repository.place.api.PlaceService
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val placeModule = module {
   single { PlaceRemoteDataSource(get(), get(), get()) }
   // This is bound to the DepartureRepository type, so consumers must request the interface rather
   // than PlaceRepository.
   single<DepartureRepository> { PlaceRepository(get(), androidContext()) }
   // With createdAtStart false, the service is built on the first request for it, not when Koin
   // starts.
   single(createdAtStart = false) {
      val client = get<OkHttpClient>()
      val baseUrl = get<BaseUrls.V3BaseUrl>().url
      // Retrofit tries converter factories in the order they are added, so
      // ResponseBodyConverterFactory gets the first chance at each type before Gson.
      Retrofit.Builder()
         .baseUrl(baseUrl)
         .addConverterFactory(ResponseBodyConverterFactory())
         .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
         .client(client)
         .build()
         .create(PlaceService::class.java)
   }
}
