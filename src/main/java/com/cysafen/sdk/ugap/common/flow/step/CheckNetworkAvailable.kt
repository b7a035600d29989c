/*
 * Decides during construction whether the device has a usable network and calls one callback. On
 * Android Q and later, it inspects the capabilities of the active network and accepts cellular,
 * Wi-Fi, Ethernet or Bluetooth transport. Earlier versions rely on the active NetworkInfo
 * reporting connected. A missing connectivity service reports UNAVAILABLE_NETWORK.
 */
package com.cysafen.sdk.ugap.common.flow.step

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.Failure

class CheckNetworkAvailable(success: () -> Unit, error: (Failure) -> Unit) {

        init {
            val connManager = ContextProvider.applicationContext!!
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

            if (connManager != null) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        val network = connManager.activeNetwork
                        // Capabilities can be null, for example with no active network, and every
                        // branch below then fails with UNAVAILABLE_NETWORK.
                        val capabilities = connManager.getNetworkCapabilities(network)

                        when {
                            // Only the transport type is checked, not whether the network actually
                            // reaches the internet; any other transport fails.
                            capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                    capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ->
                                success()
                            else -> {
                                error(Failure.UNAVAILABLE_NETWORK)
                            }
                        }
                    }
                    else -> {
                        try {
                            // Null when nothing is active; a network that exists but is not yet
                            // connected also fails.
                            val info: NetworkInfo? = connManager.activeNetworkInfo
                            if (info == null || !info.isConnected) {
                                error(Failure.UNAVAILABLE_NETWORK)
                            } else {
                                success()
                            }
                        } catch (e: Exception) {
                            println(e.localizedMessage)
                            error(Failure.UNAVAILABLE_NETWORK)
                        }
                    }
                }
            } else {
                error(Failure.UNAVAILABLE_NETWORK)
            }
        }
}
