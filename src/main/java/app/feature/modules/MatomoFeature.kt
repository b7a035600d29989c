/*
 * Describes the matomo module with the preference key pref_matomo and a fixed module class name,
 * each read through a getter over a private constant.
 */
package app.feature.modules

object MatomoFeature : AppModule {
    override val name: String get() = featureName
    private const val featureName = "matomo"

    override val prefKey: String? get() = preferenceKey
    private const val preferenceKey = "pref_matomo"

    override val moduleClassName: String? get() = koinModuleClassName
    private const val koinModuleClassName = "com.calberio.matomocollector.koin.MatomoModule"
}
