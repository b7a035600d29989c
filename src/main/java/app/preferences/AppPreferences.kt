package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default SharedPreferences, the store the settings screens write. Callers reach it
 * under several names; all return the same instance.
 */
object AppPreferences {

    @JvmStatic
    fun preferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun get(context: Context): SharedPreferences = preferences(context)

    @JvmStatic
    fun getInstance(context: Context): SharedPreferences = preferences(context)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = preferences(context)

    @JvmStatic
    fun getSharedPreferences(context: Context): SharedPreferences = preferences(context)
}
