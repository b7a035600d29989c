package server

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson

/** The current network fixed to the given id (with an empty brand list if [brands]), as the app's network manager gives it. */
fun fixedNetwork(id: Int, brands: Boolean = false) = object : AppNetworkManager() {
    private val current: AppNetwork =
        Gson().fromJson(if (brands) """{"id": $id, "brands": {}}""" else """{"id": $id}""", AppNetwork::class.java)
    override fun getNetwork(): AppNetwork = current
    override fun updateCurrentNetwork(network: AppNetwork) = Unit
}
