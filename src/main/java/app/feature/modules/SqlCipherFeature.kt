/*
 * Describes the sqlcipher module; unlike most descriptors, its preference key is the bare name
 * sqlcipher, with no pref_ prefix.
 */
package app.feature.modules

object SqlCipherFeature : AppModule {
    override val name: String get() = featureName
    private val featureName = "sqlcipher"

    override val prefKey: String? get() = preferenceKey
    private const val preferenceKey = "sqlcipher"

    override val moduleClassName: String? get() = koinModuleClassName
    private const val koinModuleClassName = "com.calberio.feature.sqlcipher.koin.SqlCipherModules"
}
