package app.di.network

import app.data.DataSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService
import network.data.NetworkRepository
import org.koin.dsl.module

val networkModule = module {
  // A single shared instance; Koin fails to resolve it unless its constructor dependencies have
  // definitions.
  single<DataSource> {
    NetworkDataSource(get<AppNetworkManager>(), get<JourneyService>(), get<NetworkRepository>())
  }
}
