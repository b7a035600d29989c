package app.feature.modules

object MatomoFeature : AppModule {
    override val name: String get() = featureName
    private const val featureName = "matomo"

    override fun getPrefKey() = preferenceKey
    /**
     * Read only when the matomo resource value is 1; otherwise it is ignored.
     */
    private const val preferenceKey = "pref_matomo"

    override fun getModuleClassName(): String = moduleClassName
    private const val moduleClassName = "com.calberio.matomocollector.koin.MatomoModule"
}
