/*
 * Declares the on-boarding feature, which has neither a preference key nor a module class, and
 * builds its argument bundle.
 */
package app.feature.modules

import android.os.Bundle
import androidx.core.os.bundleOf

object OnBoardingFeature : AppModule {
    override val name: String = "on_boarding"
    override val prefKey: String? = null
    override val moduleClassName: String? = null

    /**
     * Puts the show date, which may be null, into a one-entry Bundle under a fixed key.
     */
    fun buildArgs(showDate: String?): Bundle {
        return bundleOf(
            "args_onboarding_show_date" to showDate
        )
    }
}
