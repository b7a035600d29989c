/*
 * Pairs the app network manager with a SharedPreferences instance as one dependency.
 */
package app.share

import android.content.SharedPreferences
import com.calberio.model.core.data.network.AppNetworkManager

class NetworkSettings(
    val networkManager: AppNetworkManager,
    val sharedPreferences: SharedPreferences,
)
