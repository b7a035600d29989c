package app.core

import android.content.Context
import app.preferences.AppPreferences
import app.resources.R

/**
 * Preferences for managing network settings.
 */
object NetworkPreferences {
    /**
     * Get the stored network preference.
     * @param context Context used to read the preferences and resources.
     * @return The stored value, or the resource default when none is stored.
     */
    fun getNetworkType(context: Context): Int =
        AppPreferences.preferences(context = context).getInt(
            "KEY_NETWORK",
            context.resources.getInteger(R.integer.default_network)
        )
}
