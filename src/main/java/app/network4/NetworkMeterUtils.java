/*
 * Reports whether the active network is metered by delegating to
 * ConnectivityManager.isActiveNetworkMetered.
 */
package app.network4;

import android.net.ConnectivityManager;

public final class NetworkMeterUtils {
    @Deprecated
    public static boolean isMeteredNetwork(ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }
}
