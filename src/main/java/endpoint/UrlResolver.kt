package endpoint

import android.content.SharedPreferences
import android.content.res.Resources
import network.StringIds

/** The server address the app's services are built on. */
object UrlResolver {
    /** The address saved in the settings, else the app's default address; it always ends with '/'. */
    fun resolveBaseUrl(preferences: SharedPreferences, resources: Resources): String {
        val address = preferences.getString("KEY_ADDRESS_IP_CUSTOM_2", null)
            ?: resources.getString(StringIds.defaultAddress)
        return if (address.endsWith("/")) address else "$address/"
    }
}
