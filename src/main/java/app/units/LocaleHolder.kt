/*
 * Implements LocaleProvider holding a lazily created locale; defaultLocale returns the JVM's
 * current default.
 */
package app.units

import app.core.util.LocaleProvider
import java.util.Locale

internal class LocaleHolder: LocaleProvider{
    private val localeLazy = lazy{ defaultLocale() }

    companion object{
        internal fun defaultLocale(): Locale {
            return Locale.getDefault()
        }
    }
}
