/*
 * Describes the maaspro module and builds its configuration screen by loading the fragment class
 * by name and creating an instance through its no-argument constructor.
 */
package app.feature.modules

import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf

object MaasProFeature : AppModule {
    override val prefKey: String? get() = preferenceKey
    override val moduleClassName: String? get() = koinModuleClassName

    override val name = featureName
    private val preferenceKey: String? = null
    private const val featureName = "maaspro"
    private const val koinModuleClassName = "com.calberio.maaspro.koin.MaasProModules"

    object MaasProFragments {
        fun createConfigurationFragment(isFromSetupTask: Boolean, returnToRoot: Boolean): Fragment =
            loadFragmentClass("com.calberio.maaspro.configuration.ConfigurationFragment")
                .newInstance().apply {
                    // Exceptions from the class lookup or instantiation are not caught here, so a
                    // missing class reaches the caller.
                    arguments =
                        bundleOf("args_from_setup_flow" to isFromSetupTask, "args_return_to_root" to returnToRoot)
                }
    }
}
