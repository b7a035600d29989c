/*
 * Tag under which the locale code writes its log messages.
 */
package app.locale

internal val localeLogTag: String = "Locale"
