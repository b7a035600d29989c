package com.calberio.repository.core.data.transport.model

import app.network5.toNetwork
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import network.data.NetworkRepository

/**
 * Holds the network the app start set (MainActivityViewModel.configureAppStart). Before that,
 * the network saved by the last start is read from the repository's local data source.
 */
class AppNetworkManagerImpl(
    private val networkRepository: NetworkRepository,
) : AppNetworkManager() {

    @Volatile
    private var current: AppNetwork? = null

    override fun getNetwork(): AppNetwork {
        current?.let { return it }
        val saved = networkRepository.loadNetwork()?.toNetwork()
            ?: throw IllegalStateException("No network loaded yet")
        current = saved
        return saved
    }

    override fun updateCurrentNetwork(network: AppNetwork) {
        current = network
    }
}
