/*
 * Single provider shared across the package, created when this property is initialized.
 */
package app.locale

internal val localeProvider: LocaleProvider = createLocaleProvider()
