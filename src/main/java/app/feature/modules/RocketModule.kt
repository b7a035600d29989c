/*
 * Descriptor for the rocket module, with neither a preference key nor a module class name. It
 * holds one lazily created fragment factory. That factory resolves the hub fragment class name
 * from the MaasProFeature flag.
 */
package app.feature.modules

import android.content.Context
import app.menu.FragmentRedirector

object RocketModule : AppModule {
    const val NAME = "rocket"

    override val name: String = NAME
    override val prefKey: String? = null
    override val moduleClassName: String? = null

    /**
     * Kotlin's default lazy is synchronized, so a single factory instance is created on the first
     * getHubInfo call and reused after that.
     */
    val hubLazy = lazy(::createHubFactory)
    fun getHubInfo(): FragmentRedirector {
        return hubLazy.value
    }

    fun createHubFactory(): RocketHubFragmentFactory {
        return RocketHubFragmentFactory()
    }

    class RocketHubFragmentFactory : FragmentRedirector() {
        /**
         * The flag is read on each resolve call, so a change to it affects which fragment is
         * returned next time.
         */
        override fun resolve(appContext: Context): FragmentRedirector.Result {
            val isMaasProEnabled = FeatureNavigation.isFeatureEnabled(appContext, MaasProFeature)
            return if (isMaasProEnabled) {
                FragmentRedirector.Result("com.calberio.instantbase.rocket.ui.MaasProRocketHubFragment")
            } else {
                FragmentRedirector.Result("com.calberio.instantbase.rocket.ui.RocketHubFragment")
            }
        }
    }
}
