/*
 * Decides from its constructor whether the device has a usable network and calls success, or error
 * with UNAVAILABLE_NETWORK. AppState.context must be set beforehand.
 */
package sdk.startup

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint

import app.state4.AppState

class NetworkCheck(success: () -> Unit, error: (EntryPoint) -> Unit)  {

    init {
        // Throws if AppState.context has not been set.
        val context: Context = AppState.context!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager == null) error(EntryPoint.UNAVAILABLE_NETWORK)
        else {
            // From API 29 the active network's capabilities are inspected. A cellular, Wi-Fi,
            // Bluetooth or Ethernet transport counts as available, and missing capabilities give
            // an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                if (capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) success()
                else error(EntryPoint.UNAVAILABLE_NETWORK)
            } else {
                // Older releases rely on the active network info's connected flag, and an
                // exception while reading it is reported as no network.
                try {
                    val nwInfo = connectivityManager.activeNetworkInfo
                    if (nwInfo!= null && nwInfo.isConnected)  success()
                    else error(EntryPoint.UNAVAILABLE_NETWORK)
                } catch (e: Exception) {
                    println(e.localizedMessage)
                    error(EntryPoint.UNAVAILABLE_NETWORK)
                }
            }
        }
    }

}
