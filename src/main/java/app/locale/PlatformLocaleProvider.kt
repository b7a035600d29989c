package app.locale

import android.os.LocaleList
import android.util.Log
import app.sync.LockObject
import java.util.Locale

internal class PlatformLocaleProvider : LocaleProvider {
    private var localeList: LocaleList? = null

    private var cachedLocales: LocaleSnapshot? = null

    private val lock = LockObject()

    /**
     * Returns a snapshot of the system's user-preferred known locale list by
     * calling [LocaleList.getDefault]. The snapshot is rebuilt only when the
     * default list is another instance than the cached one.
     */
    override fun getLocales(): LocaleSnapshot {
        // Read outside the lock; the identity check below decides whether the cache still matches.
        val defaultLocaleList = LocaleList.getDefault()
        return synchronized(lock) {
            cachedLocales
                .takeUnless { defaultLocaleList !== localeList }
                ?: run {
                    val newLocales = List(defaultLocaleList.size()) {
                        PlatformLocale(defaultLocaleList[it])
                    }.let { LocaleSnapshot(it) }
                    // Both fields are set together under the lock, so the cached snapshot always
                    // matches localeList.
                    localeList = defaultLocaleList
                    cachedLocales = newLocales
                    newLocales
                }
        }
    }

    override fun parseLanguageTag(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        // An ill-formed tag still yields a locale, the undetermined one, so the
        // result is checked.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                localeLogTag,
                "The language tag $languageTag is not well-formed. Locale is resolved to " +
                    "Undetermined. Note that underscore '_' is not a valid subtag delimiter " +
                    "and must be replaced with '-'."
            )
        }
        return locale
    }
}
