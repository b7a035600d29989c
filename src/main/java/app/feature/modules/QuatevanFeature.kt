package app.feature.modules

object QuatevanFeature : AppModule {
    override val name: String get() = featureName
    private const val featureName = "quatevan"

    override fun getPrefKey() = preferenceKey
    /**
     * Consulted only when the quatevan resource value is 1.
     */
    private const val preferenceKey = "pref_quatevan"

    override fun getModuleClassName(): String = moduleClassName
    private const val moduleClassName =
        "com.calberio.feature.quatevan.koin.QuatevanModule"
}
