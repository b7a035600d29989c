package app.feature.modules

object WorldlineFeature : AppModule {
    override val name get() = featureName

    override fun getPrefKey() = preferenceKey

    override fun getModuleClassName() = moduleClassName

    /**
     * No pref key, so worldline is enabled only by a resource value of 2.
     */
    private val preferenceKey: String? = null
    private const val moduleClassName = "com.calberio.feature.wordline.koin.WorldlineModules"
    private const val featureName = "worldline"
}
