package app.feature.modules

object GuidingFeature : AppModule {
    override val name get() = featureName

    override fun getPrefKey() = preferenceKey

    override fun getModuleClassName() = moduleClassName

    /**
     * No pref key, so guiding is enabled only by a resource value of 2.
     */
    private val preferenceKey: String? = null
    private const val moduleClassName = "com.calberio.guiding.koin.GuidingModule"
    private const val featureName = "guiding"
}
