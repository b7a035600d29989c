package app.feature.modules

object UsefulLinksFeature : AppModule {
    override val name: String get() = featureName
    private const val featureName = "usefullinks"

    override fun getPrefKey() = preferenceKey
    /**
     * Consulted only when the usefullinks resource value is 1.
     */
    private const val preferenceKey = "pref_usefullinks"

    override fun getModuleClassName(): String = moduleClassName
    private const val moduleClassName =
        "com.calberio.usefullinks.UsefulLinksModule"
}
