package app.di.network

import app.data.DataSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService

/**
 * Exposes both dependencies as public properties and adds no members of its own.
 */
class NetworkDataSource(
  val networkManager: AppNetworkManager,
  val service: JourneyService
) : DataSource
