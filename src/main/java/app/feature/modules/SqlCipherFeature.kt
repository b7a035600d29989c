package app.feature.modules

object SqlCipherFeature : AppModule {
    override val name: String get() = featureName
    private val featureName = "sqlcipher"

    override fun getPrefKey() = preferenceKey
    /**
     * This key equals the feature name, without the pref_ prefix that other features use.
     */
    private const val preferenceKey = "sqlcipher"

    override fun getModuleClassName(): String = moduleClassName
    private const val moduleClassName = "com.calberio.feature.sqlcipher.koin.SqlCipherModules"
}
