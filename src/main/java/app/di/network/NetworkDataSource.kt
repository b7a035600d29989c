package app.di.network

import android.content.Context
import app.data.DataSource
import app.network5.toNetwork
import network.data.NetworkRepository
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService

/**
 * Exposes the network manager and the journey service as public properties; [reload] makes the
 * network that the repository saved the manager's current one.
 */
class NetworkDataSource(
  val networkManager: AppNetworkManager,
  val service: JourneyService,
  private val networkRepository: NetworkRepository,
) : DataSource {
  override fun reload(context: Context) {
    networkRepository.loadNetwork()?.toNetwork()?.let(networkManager::updateCurrentNetwork)
  }
}
