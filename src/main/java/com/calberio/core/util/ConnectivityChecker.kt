/*
 * Reports whether the system's current default network both claims internet access and has passed
 * the platform's validation, reading its capabilities from the connectivity service.
 */
package com.calberio.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal object ConnectivityChecker {

    fun hasValidatedInternet(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = cm.activeNetwork
        val properties = cm.getNetworkCapabilities(network)

        // A null active network gives null capabilities, and the safe call then yields false; both
        // the internet and the validated flag must be present for true.
        return properties?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                && properties.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
