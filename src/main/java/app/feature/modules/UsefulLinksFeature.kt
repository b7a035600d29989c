/*
 * Describes the usefullinks module with preference key pref_usefullinks and a module class name
 * given as a fixed string through getters.
 */
package app.feature.modules

object UsefulLinksFeature : AppModule {
    override val name: String get() = featureName
    private const val featureName = "usefullinks"

    override val prefKey: String? get() = preferenceKey
    private const val preferenceKey = "pref_usefullinks"

    override val moduleClassName: String? get() = koinModuleClassName
    private const val koinModuleClassName =
        "com.calberio.usefullinks.UsefulLinksModule"
}
