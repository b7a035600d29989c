/*
 * Registers the MaaS data layer as Koin singletons, so each type is built once, on first request,
 * and then shared. A base URL built from preferences and resources configures one Retrofit
 * MaasService. The remote data sources pair that service with AppNetworkManager. Repositories wrap
 * those sources. Two notification channels are also exposed under NotificationChannelBuilder, and
 * services() adds further definitions to the same module.
 */
package app.di8

import android.content.res.Resources
import androidx.preference.PreferenceManager
import app.booking3.BookingRemoteDataSource
import app.booking3.BookingRepository
import app.booking3.DefaultBookingRepository
import app.interaction.repository.DefaultInteractionRepository
import app.interaction.repository.InteractionRemoteDataSource
import app.interaction.repository.InteractionRepository
import app.interaction.repository.VehicleListHolder
import app.maas.booking.MaasRepository
import app.maas.booking.MaasRepositoryFeature
import app.maas.remote.MaasApiClient
import app.notifications.InvoiceChannel
import app.notifications.MaasBookingChannel
import app.notifications2.NotificationChannelBuilder
import app.maas.remote.MaasRemote
import app.maas.remote.MaasRemoteRepository
import app.pricetable.PriceTableRepository
import app.repository.carsharing.CarSharingRepository
import app.repository.carsharing.CarSharingRepositoryDefault
import app.repository.carsharing.CarsharingRemoteDataSource
import app.rides.RideList
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import endpoint.UrlResolver
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import pricetable.DefaultPriceTableRepository
import pricetable.RemotePriceTableDataSource
import provider.remote.DefaultProviderRepository
import provider.remote.ProviderRemoteDataSource
import provider.remote.ProviderRepository
import com.app.idfm.maas.koin.services
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val dataModule = module {
  // MaaS API base URL, built from the configured server plus the API path
  single<BaseUrls.ApiUrl> {
    // Because this is a single, the URL is resolved once at first injection, so preference changes
    // made afterwards do not reach the already built MaasService.
    val preferences = PreferenceManager.getDefaultSharedPreferences(androidContext())
    val resources = androidContext().resources
    // Retrofit rejects a base URL whose path does not end in a slash, so the appended segment
    // keeps its trailing slash.
    val baseUrl = UrlResolver.resolveBaseUrl(preferences, resources) + "maas/api/v1/"
    BaseUrls.ApiUrl(baseUrl)
  }
  single<MaasService> {
    val client = get<OkHttpClient>()
    val baseUrl = get<BaseUrls.ApiUrl>().baseUrl()
    // Retrofit asks converter factories in the order they were added, so
    // ResponseBodyConverterFactory gets the first chance at each type before the Gson converter,
    // which accepts any type.
    Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(ResponseBodyConverterFactory()).addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson())).client(client).build().create(MaasService::class.java)
  }
  single<ProviderRemoteDataSource> {
    ProviderRemoteDataSource(get<AppNetworkManager>(), get<MaasService>())
  }
  single<BookingRemoteDataSource> {
    BookingRemoteDataSource(get<AppNetworkManager>(), get<MaasService>(), get<Resources>())
  }
  single<InteractionRemoteDataSource> {
    InteractionRemoteDataSource(get<AppNetworkManager>(), get<MaasService>())
  }
  single<MaasApiClient> {
    MaasApiClient(get<AppNetworkManager>(), get<MaasService>())
  }
  // A single, stateless-constructed instance shared by every injector, so whatever the instance
  // holds is seen by all of them.
  single<RideList> {
    RideList()
  }
  single<CarsharingRemoteDataSource> {
    CarsharingRemoteDataSource(get<AppNetworkManager>(), get<MaasService>())
  }
  single<ProviderRepository> {
    DefaultProviderRepository(get<ProviderRemoteDataSource>())
  }
  single<BookingRepository> {
    DefaultBookingRepository(get<BookingRemoteDataSource>(), get<AppNetworkManager>())
  }
  single<InteractionRepository> {
    val dataSource = get<InteractionRemoteDataSource>()
    val manager = get<AppNetworkManager>()
    // This constructor takes the manager first and the data source second, the reverse of
    // DefaultBookingRepository's argument order.
    DefaultInteractionRepository(manager, dataSource)
  }
  single<VehicleListHolder> {
    // Shared across all injectors in the same way as RideList.
    VehicleListHolder()
  }
  single<CarSharingRepository> {
    val dataSource = get<CarsharingRemoteDataSource>()
    val manager = get<AppNetworkManager>()
    // The argument order is manager then data source, as for the interaction repository.
    CarSharingRepositoryDefault(manager, dataSource)
  }
  single<MaasRemote> {
    MaasRemoteRepository(get<MaasApiClient>())
  }
  // The MaaS calls of the server actions and forms (bookings, invoices, vehicle lock and return, provider accounts).
  single<MaasRepository> {
    // Each get() is resolved from the type of the matching constructor parameter, so all six types
    // need a definition in this container, or resolution fails when MaasRepository is first
    // requested.
    MaasRepositoryFeature(get(), get(), get(), get(), get(), get())
  }
  // The channels of the invoice downloads' and the MaaS bookings' notifications, created at start with the app's others.
  single { InvoiceChannel(androidContext()) } bind NotificationChannelBuilder::class
  // bind adds NotificationChannelBuilder as a secondary type, so a lookup of all builders returns
  // both channels.
  single { MaasBookingChannel(androidContext()) } bind NotificationChannelBuilder::class
  // The providers' screens (services list, pro service details): their view models and use cases.
  services()
  single<RemotePriceTableDataSource> {
    // This constructor takes the service before the network manager, the reverse of the other
    // remote data sources.
    RemotePriceTableDataSource(get<MaasService>(), get<AppNetworkManager>())
  }
  single<PriceTableRepository> {
    DefaultPriceTableRepository(get<RemotePriceTableDataSource>())
  }
}
