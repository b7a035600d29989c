package app.feature.modules

object SolrarenModule2 : AppModule {
    const val NAME = "solraren"
    const val PREF_KEY = "pref_solraren"
    /**
     * The loaded class is SolrarenModule, without this object's 2 suffix.
     */
    const val MODULE_CLASS_NAME = "com.calberio.contentsquarecollector.koin.SolrarenModule"

    override val name: String = NAME
    override val prefKey: String = PREF_KEY
    override val moduleClassName = MODULE_CLASS_NAME
}
