package app.enterprise.koin

import app.feature.modules.AppModule

/**
 * The enterprise support feature. It is on where the integer resource
 * instant_app_id_feature_enterprise says so (see isFeatureEnabled); it loads no Koin module class of
 * its own.
 */
object EnterpriseKoinModule : AppModule {
    const val NAME = "enterprise"

    override val name: String = NAME
    override val prefKey: String? = null
    override val moduleClassName: String? = null
}
