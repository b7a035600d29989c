/*
 * Builds a Retrofit client for TicketInformationConfigurationService on the given OkHttpClient and
 * base URL. Converter factories are consulted in the order they are added, so
 * ResponseBodyConverterFactory gets the first chance at each type and Gson handles the rest. Each
 * call creates a fresh Retrofit instance.
 */
package ticketing

import com.calberio.webservice.ticketing.configuration.service.TicketInformationConfigurationService
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TicketInformationServiceFactory {

    fun createService(
        okHttpClient: OkHttpClient,
        ticketInformationServiceBaseUrl: BaseUrls.V3BaseUrl,
    ): TicketInformationConfigurationService {
        val retrofit = Retrofit.Builder()
            .baseUrl(ticketInformationServiceBaseUrl.url())
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(okHttpClient)
            .build()
        return retrofit.create(TicketInformationConfigurationService::class.java)
    }
}
