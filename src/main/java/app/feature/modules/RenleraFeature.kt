package app.feature.modules

/**
 * Metadata for the Renlera feature module.
 *
 * This object describes the Renlera feature module,
 * including its name, preference key and module class name.
 */
object RenleraFeature : AppModule {
    /**
     * The resource instant_app_id_feature_renlera decides the state. A value of 1 also requires the
     * pref_renlera preference to be true.
     */
    override val name: String get() = featureName
    private val featureName = "renlera"

    override val prefKey: String? get() = preferenceKey
    private const val preferenceKey = "pref_renlera"

    override val moduleClassName: String? get() = koinModuleClassName
    private const val koinModuleClassName = "com.calberio.feature.renlera.koin.RenleraModule"
}
