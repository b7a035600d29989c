/*
 * Turns a stored language choice into a Locale and applies it to the process default and to a
 * resource Configuration. getLocaleIndex reads the index from preferences or derives a fallback.
 * localeForIndex maps that index through the locales string array. getLocaleWithIndex pairs the
 * resulting Locale with the index, and updateConfiguration, createConfiguration,
 * createLocalizedContext and wrapContext consume that pair. Because updateConfiguration changes
 * the JVM default locale, later default-based lookups here see the newly chosen language.
 */
package app.locale2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import app.pool.Pair2
import app.preferences.AppPreferences
import logging.Logger2
import app.resources6.StringArrayResIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LocaleHelper {
    @JvmStatic
    fun createConfiguration(context: Context) = updateConfiguration(context, getLocaleWithIndex(context))

    @JvmStatic
    fun localeForIndex(context: Context, index: Int): Locale? {
        val localeList = context.resources.getStringArray(StringArrayResIds.locales)
        return when {
            // Index 0 means the system's first locale only when the array contains "default";
            // otherwise index 0 is handled like any other entry.
            index == 0 && "default" in localeList -> Resources.getSystem().configuration.locales[0]
            index != -1 -> try {
                // The array entry supplies the language and the current default country is kept.
                // An out-of-range index throws, is logged, and yields null.
                Locale(localeList[index], Locale.getDefault().country)
            } catch (ex: Exception) {
                Logger2.instance.logError(ex, "The given locale index [$index] from localeList[${localeList.size}] returned null")
                null
            }
            else -> null
        }
    }

    @JvmStatic
    fun wrapContext(context: Context): Context = createLocalizedContext(context, getLocaleWithIndex(context))

    @JvmStatic
    fun createLocalizedContext(context: Context, localeWithIndex: Pair2<Locale?, String>): Context {
        return context.createConfigurationContext(updateConfiguration(context, localeWithIndex))
    }

    @JvmStatic
    fun updateConfiguration(context: Context, localeWithIndex: Pair2<Locale?, String>): Configuration {
        // Writes onto the configuration taken from resources and returns that same object.
        val configuration = context.resources.configuration
        val locale = localeWithIndex.first
        // A null locale leaves the configuration untouched; the index string in the pair exists
        // for this log message.
        if (locale == null) {
            Logger2.instance.logError(Exception("The given locale index [${localeWithIndex.second}] returned null"))
            return configuration
        }
        try {
            // The default changes process-wide, so later calls to Locale.getDefault() return the
            // chosen locale. This affects the country used in localeForIndex and the language
            // matched in getLocaleIndex.
            Locale.setDefault(locale)
        } catch (e: SecurityException) {
            Logger2.instance.logError(e, "Could not change locale because security manager didn't allow the operation")
        }
        configuration.setLocale(localeWithIndex.first)
        return configuration
    }

    /**
     * On failure, retries with the same pattern under defaultLocale; returns null only if both
     * attempts throw.
     */
    fun Date.formatDate(formatter: SimpleDateFormat, defaultLocale: Locale): String? = try {
        formatter.format(this)
    } catch (e: Exception) {
        Logger2.instance.logError(e, "Could not format with the given locale. Falling back on default.")
        try {
            SimpleDateFormat(formatter.toPattern(), defaultLocale).format(this)
        } catch (e: Exception) {
            Logger2.instance.logError(e, "Could not even format with the given default locale.")
            null
        }
    }

    fun getCurrentLocale(context: Context): Locale {
        return getLocaleWithIndex(context).first ?: Locale.getDefault()
    }

    // Stored index, else the first entry that is "default" or the system language, else 0.
    fun getLocaleIndex(sharedPreferences: SharedPreferences, resources: Resources): Int {
        // A non-numeric stored value makes toInt throw. With nothing stored, an array
        // ["en","default","de"] on a German device yields 1, because "default" comes first; no
        // match yields 0.
        return sharedPreferences.getString("pref_app_locale_language", null)?.toInt()
            ?: resources.getStringArray(StringArrayResIds.locales).indexOfFirst {
                it == "default" || it == Locale.getDefault().language.lowercase()
            }.takeIf { it >= 0 }
            ?: 0
    }

    fun getLocaleWithIndex(context: Context): Pair2<Locale?, String> {
        val sharedPreferences = AppPreferences.getPreferences(context)
        val localeIndex = getLocaleIndex(sharedPreferences, context.resources)
        val locale = localeForIndex(context, localeIndex)
        return Pair2(locale, localeIndex.toString())
    }
}
