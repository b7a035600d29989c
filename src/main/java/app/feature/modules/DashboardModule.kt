/*
 * Descriptor for the dashboard module. It has no preference key, so prefKey is null.
 */
package app.feature.modules

object DashboardModule : AppModule {
    const val NAME = "dashboard"
    const val MODULE_CLASS_NAME = "com.calberio.feature.dashboard.koin.DashboardModules"

    override val name: String = NAME
    override val prefKey: String? = null
    override val moduleClassName = MODULE_CLASS_NAME
}
