/*
 * Describes the store module; its module class name equals MaasProFeature's.
 */
package app.feature.modules

object StoreFeature : AppModule {
    override val prefKey: String? get() = "store"

    override val moduleClassName: String? get() = "com.calberio.maaspro.koin.MaasProModules"

    override val name = "store"
}
