/*
 * Descriptor for the authentication module, with fixed name, preference key and module class name.
 * It also chooses which sign-in fragment class to show. That choice reads two boolean feature
 * flags from resources through context.isFeatureEnabled, then loads the chosen class by name
 * through FeatureNavigation.
 */
package app.feature.modules

import android.content.Context
import app.util.isFeatureEnabled
import kotlin.reflect.KClass
import app.bottombar.NavFragment
import com.`is`.android.R

object AuthenticationModule : AppModule {
    const val NAME = "authent"
    const val PREF_KEY = "new_authent"
    const val MODULE_CLASS_NAME = "com.calberio.authentication.koin.AuthenticationServiceModules"

    override val name: String = NAME
    override val prefKey = PREF_KEY
    override val moduleClassName = MODULE_CLASS_NAME

    /**
     * Order matters: the OpenID flag wins over the new front flag, and with neither set the older
     * flow's sign-in screen is used.
     */
    fun createFragmentInfo(context: Context): KClass<out NavFragment> {
        // Example: with both flags true the first branch matches, giving OpenIdMainFragment. With
        // only the front flag true, the result is KeycloakAuthFragment.
        val className =
            when {
                context.isFeatureEnabled(R.bool.feature_new_full_flow_openid) -> {
                    "com.calberio.authentication.ui.openid.main.OpenIdMainFragment"
                }

                context.isFeatureEnabled(R.bool.feature_new_authent_front) -> {
                    "com.calberio.authentication.ui.keycloak.KeycloakAuthFragment"
                }

                else -> {
                    "com.is.android.stif.authentication.ui.login.AuthenticationMainFragment"
                }
            }
        // The class is looked up by its string name and converted from a Java Class to a KClass.
        // The string therefore has to name a real NavFragment subclass.
        return FeatureNavigation.loadNavigationFragmentClass(className).kotlin
    }
}
