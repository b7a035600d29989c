/*
 * Shows the service-not-installed screen and routes its two buttons. The dismiss button opens the
 * network status fragment. The settings button pushes the backup restore fragment when a restore
 * backup id was passed, and the first-launch tickets fragment otherwise. Both arguments are read
 * lazily through small delegates, which yield null instead of failing when the fragment has no
 * arguments.
 */
package passes.recovery

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.autoclear.PropertyDelegateProvider
import app.bottombar.ToolbarConfig
import app.recovery.components.ServiceNotInstalledScreen
import app.resources3.R
import app.util.bundleOf
import app.util.getColor
import app.status2.NetworkStatusFragment
import com.calberio.design.compose.ui.ComposeFragment
import ticketing.initialisation.TicketRestoreFragment as BackupRestoreFragment
import ticketing.firstlaunch.FirstLaunchTicketsFragment
import kotlin.reflect.KProperty

class ServiceNotInstalledFragment : ComposeFragment() {
    /**
     * Both keys must match those written in newInstance. Each value is read on first access and
     * then cached by the lazy.
     */
    private val restoreBackupId: String? by RestoreBackupIdArgumentDelegate("RESTORE_BACKUP_ID")
    private val fromDrasaTia: Boolean? by FromDrasaTiaArgumentDelegate("INTENT_FROM_MY_PASSES")

    override fun hasToolbar() = ToolbarConfig(
        title = getString(R.string.service_not_installed_tite),
        bgColor = getColor(requireContext(), app.ui.colors.R.color.background_primary), elevation = 0f
    )

    @Composable
    override fun SetContent() {
        ServiceNotInstalledScreen(
            onServiceSettingsClick = ::continueInit,
            onDismissClick = ::cantInstall
        )
    }

    private fun cantInstall() {
        findNavController().navigateTo(NetworkStatusFragment())
    }

    private fun continueInit() {
        when {
            // A pending backup restore takes priority. fromDrasaTia is ignored on this path.
            restoreBackupId != null -> {
                findNavController().pushFragment(
                    BackupRestoreFragment.newInstance(
                        restoreBackupId,
                    )
                )
            }
            else -> {
                findNavController().pushFragment(
                    FirstLaunchTicketsFragment.newInstance2(fromDrasaTia ?: false)
                )
            }
        }
    }

    private class FromDrasaTiaArgumentDelegate(private val key: String? = null) : PropertyDelegateProvider<Any, Boolean?> {
        /**
         * Null arguments give null through the safe call, but a present value that is not a
         * Boolean makes the cast throw.
         */
        override fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<Boolean?> = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as Boolean?
        }
    }

    private class RestoreBackupIdArgumentDelegate(private val key: String? = null) :
        PropertyDelegateProvider<Any, String?> {
        override fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<String?> = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as String?
        }
    }
    companion object {
        fun newInstance(restoreBackupId: String?, fromDrasaTia: Boolean) = ServiceNotInstalledFragment().apply {
            // A null restoreBackupId is stored as null and reads back as null, so continueInit
            // takes the first-launch path.
            arguments = bundleOf(
                "INTENT_FROM_MY_PASSES" to fromDrasaTia,
                "RESTORE_BACKUP_ID" to restoreBackupId,
            )
        }
    }
}
