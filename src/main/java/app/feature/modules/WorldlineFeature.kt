/*
 * Describes the worldline module through getters: no preference key and a fixed module class name,
 * read from private values declared after them.
 */
package app.feature.modules

object WorldlineFeature : AppModule {
    override val name get() = featureName

    override val prefKey: String? get() = preferenceKey

    override val moduleClassName: String? get() = koinModuleClassName

    private val preferenceKey: String? = null
    private const val koinModuleClassName = "com.calberio.feature.wordline.koin.WorldlineModules"
    private const val featureName = "worldline"
}
