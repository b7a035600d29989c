/*
 * Describes the quatevan module with a preference key and a fixed module class name, all returned
 * by getters over private constants.
 */
package app.feature.modules

object QuatevanFeature : AppModule {
    override val name: String get() = featureName
    private const val featureName = "quatevan"

    override val prefKey: String? get() = preferenceKey
    /**
     * Consulted only when the quatevan resource value is 1.
     */
    private const val preferenceKey = "pref_quatevan"

    override val moduleClassName: String? get() = koinModuleClassName
    private const val koinModuleClassName =
        "com.calberio.feature.quatevan.koin.QuatevanModule"
}
