/*
 * Describes the guiding module through getters over private values: name guiding, no preference
 * key, and a fixed module class name string.
 */
package app.feature.modules

object GuidingFeature : AppModule {
    override val name get() = featureName

    override val prefKey: String? get() = preferenceKey

    override val moduleClassName: String? get() = koinModuleClassName

    private val preferenceKey: String? = null
    private const val koinModuleClassName = "com.calberio.guiding.koin.GuidingModule"
    private const val featureName = "guiding"
}
