package settings

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device can reach the network now. */
object NetworkSettings {

    /** True when the device has no connected network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOffline(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.activeNetworkInfo?.isConnected != true
    }
}
