package app.locale

import java.util.Locale

/**
 * Converts this [Locale] into a language tag.
 */
internal fun Locale.asLanguageTag(): String = toLanguageTag()
