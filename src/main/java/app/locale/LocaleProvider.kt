package app.locale

import java.util.Locale

/**
 * Locale source used by PlatformLocale and its companion for parsing and preferences.
 */
internal interface LocaleProvider {
    /**
     * A snapshot of the system's user-preferred known locales in order of preference.
     */
    fun getLocales(): LocaleSnapshot

    /**
     * Converts a language tag into a locale.
     */
    fun parseLanguageTag(languageTag: String): Locale
}
