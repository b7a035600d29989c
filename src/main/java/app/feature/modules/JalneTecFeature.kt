/*
 * Describes a module whose name is the string google_wallet, with no preference key and a fixed
 * module class name, all read through getters over private values.
 */
package app.feature.modules

object JalneTecFeature : AppModule {
    override val name get() = featureName
    override val prefKey: String? get() = preferenceKey

    private const val featureName = "google_wallet"
    private val preferenceKey: String? = null

    override val moduleClassName: String? get() = koinModuleClassName
    private const val koinModuleClassName = "com.calberio.feature.jalnetec.koin.JalneTecModules"
}
