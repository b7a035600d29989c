/*
 * Chooses the platform-backed implementation as the package's locale provider.
 */
package app.locale

internal fun createLocaleProvider(): LocaleProvider = PlatformLocaleProvider()
