/*
 * Describes the ugapTicketing module, with no preference key or module class name, and builds its
 * onboarding arguments.
 */
package app.feature.modules

import android.os.Bundle
import androidx.core.os.bundleOf

object UgapTicketingFeature : AppModule {
    override val name get() = featureName
    override val prefKey: String? get() = preferenceKey

    private val preferenceKey: String? = null
    private val koinModuleClassName: String? = null
    private const val featureName = "ugapTicketing"
    override val moduleClassName: String? get() = koinModuleClassName

    /**
     * A null shownDate is still stored, as a null entry under the key.
     */
    fun createOnBoardingArgs(shownDate: String?): Bundle {
        return bundleOf(
            "args_on_boarding_shown_date" to shownDate
        )
    }
}
