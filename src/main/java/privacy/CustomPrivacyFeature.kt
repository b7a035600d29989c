package privacy

import app.feature.modules.AppModule

/**
 * Whether the main menu's privacy entry opens the app's own privacy screen
 * (com.app.idfm.maas.ui.privacy.IdfmPrivacyHomeFragment) rather than the privacy-policy module's.
 * Read by app.feature.modules.isFeatureEnabled: on when the integer resource
 * instant_app_id_feature_customprivacy is 2; it has no preference and no Koin module of its own.
 */
object CustomPrivacyFeature : AppModule {
    override val name = "customprivacy"
    override val prefKey: String? = null
    override val moduleClassName: String? = null
}
