/*
 * Wraps a Locale and compares, hashes and prints it by its language tag, so two wrappers with
 * equal tags are equal.
 */
package app.locale

import java.util.Locale

class PlatformLocale (val locale: Locale) {
    val languageTag: String get() = locale.asLanguageTag()

    /**
     * Parsing goes through the shared provider, which logs ill-formed tags.
     */
    constructor(languageTag: String) : this(localeProvider.parseLanguageTag(languageTag))

    override fun equals(other: Any?): Boolean {
        if (other === null || other !is PlatformLocale) {
            return false
        }
        if (this === other) {
            return true
        }
        // Two wrappers are equal if their tags match, even when their locales are separate
        // objects.
        return languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    /**
     * Returns [languageTag].
     */
    override fun toString(): String {
        return languageTag
    }

    companion object Companion {
        /**
         * Returns the first of the system's user-preferred locales.
         */
        val current: PlatformLocale
            get() = localeProvider.getLocales()[0]
    }
}
