/*
 * Descriptor for the ticketing module, with neither a preference key nor a module class name. It
 * lazily creates one fragment factory and builds on-boarding arguments. The factory picks the
 * ticketing fragment class name from a boolean resource.
 */
package app.feature.modules

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import app.menu.FragmentRedirector
import com.`is`.android.R

object TicketingModule : AppModule {
    const val NAME = "ticketing"

    override val name: String = NAME
    override val prefKey: String? = null
    override val moduleClassName: String? = null

    /**
     * The lazy is synchronized by default, so one factory is created on the first
     * getEticketingFactory call and shared after that.
     */
    val eticketingFactoryLazy = lazy(::createEticketingFactory)
    fun getEticketingFactory(): FragmentRedirector {
        return eticketingFactoryLazy.value
    }

    fun createEticketingFactory(): EticketingFragmentFactory {
        return EticketingFragmentFactory()
    }

    /**
     * shownDate may be null, in which case the Bundle stores a null value under the key.
     */
    fun createOnBoardingArgs(shownDate: String?): Bundle {
        return bundleOf("args_on_boarding_shown_date" to shownDate)
    }

    class EticketingFragmentFactory : FragmentRedirector() {
        /**
         * Example: with feature_eticketing_profiled set to true this resolves to
         * EticketingSubNetworkFragment, and otherwise to EticketingHomeFragment.
         */
        override fun resolve(appContext: Context): FragmentRedirector.Result {
            val resources: Resources = appContext.resources
            return if (resources.getBoolean(R.bool.feature_eticketing_profiled)) {
                FragmentRedirector.Result("com.calberio.android.eticketing.ui.subnetwork.EticketingSubNetworkFragment")
            } else {
                FragmentRedirector.Result("com.calberio.android.eticketing.ui.home.EticketingHomeFragment")
            }
        }
    }
}
