package app.feature.modules

object StoreFeature : AppModule {
    override fun getPrefKey() = "store"

    /**
     * This is the same module class as MaasProFeature; only the name and pref key differ.
     */
    override fun getModuleClassName() = "com.calberio.maaspro.koin.MaasProModules"

    override val name = "store"
}
