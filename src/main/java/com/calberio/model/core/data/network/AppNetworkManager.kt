package com.calberio.model.core.data.network

/**
 * The network (region) the app runs on: its configuration and its id, which most requests
 * carry. Kotlin callers read it either as a property ([network], [id]) or through the getters.
 */
abstract class AppNetworkManager {

    /** The current network; throws IllegalStateException while none is loaded. */
    abstract fun getNetwork(): AppNetwork

    /** Makes [network] the current one. */
    abstract fun updateCurrentNetwork(network: AppNetwork)

    fun getId(): Int = getNetwork().id

    @get:JvmName("currentNetwork")
    val network: AppNetwork
        get() = getNetwork()

    @get:JvmName("currentId")
    val id: Int
        get() = getId()
}
