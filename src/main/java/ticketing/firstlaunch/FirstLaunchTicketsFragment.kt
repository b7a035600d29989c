/*
 * Hosts the first-launch ticket screen in Compose, where the user either starts a new install or
 * recovers existing tickets. The layout and the tracked screen name follow the view model's
 * authState. The retrieve action asks the view model to check a connection flag. That check either
 * emits a RECOVERY event, which this fragment collects and turns into navigation to the recovery
 * pass selection, or sets authState to true. Back press and a successful login both reset
 * authState to false.
 */
package ticketing.firstlaunch

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.bottombar.ToolbarConfig
import app.card.model.Operation
import app.feature.modules.AuthenticationModule
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.bundleOf
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.selectpass.SavSelectPassFragment
import ticketing.initialisation.TicketRestoreFragment

class FirstLaunchTicketsFragment : ComposeFragment(titleRes = ResourceIds2.firstLaunchTitle) {

    /**
     * Null when the fragment has no arguments or the key is absent; openInitInstall then passes
     * false.
     */
    private val fromDrasaTia: Boolean? by lazy { arguments?.get(INTENT_FROM_MY_PASSES) as Boolean? }
    val viewModel: FirstLaunchViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Collection follows the lifecycle, so updates pause while the fragment is below the
        // started state.
        val authState by viewModel.authState.collectAsStateWithLifecycle()

        val screen = if (authState) {
            ContactUsAltetroRefillEvent.ACHAT_SURMONANDROID_INSTALLATION_ANCIEN_UTILISATEUR
        } else {
            ContactUsAltetroRefillEvent.ACHAT_SURMONANDROID_INSTALLATION
        }
        ComposeTracking.trackScreen(screen)

        FirstLaunchScreen(
            authState,
            ::openInitInstall,
            viewModel::checkRetrieveTitle,
            ::requestLogin
        )
    }

    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            bgColor = getColorFromFragment(ColorIds.colorSlot24)
            elevation = 0f
        }
    }

    /**
     * When authState is true, back returns the screen to its first state instead of leaving;
     * otherwise this fragment is popped. Both paths return false.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.authState.value) {
            viewModel.resetAuthState()
        } else {
            findNavController().navigateBack()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collected in the view lifecycle scope so collection ends with the view; the shared flow
        // has no replay, so an event emitted with no active collector is lost.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recoveryEvents.collect {
                when (it) {
                    AuthEvent.RECOVERY -> showRecoveryScreen()
                    AuthEvent.AUTHENTICATION -> requestLogin()
                }
            }
        }
    }

    fun openInitInstall() {
        findNavController().navigateTo(
            TicketRestoreFragment.Factory.newInstance(fromDrasaTia = fromDrasaTia ?: false)
        )

        viewModel.sdkTagManager.track { trackBatchNamed(AnalyticsEvent.HCE_NEW_USER) }
    }

    fun showRecoveryScreen() {
        findNavController().navigateTo(
            SavSelectPassFragment.newInstance(
                getString(ResourceIds2.recoveryTitle),
                Operation.InstallBackUpRecovery
            )
        )

        viewModel.sdkTagManager.track { trackBatchNamed(AnalyticsEvent.HCE_OLD_USER) }
    }

    fun requestLogin() {
        // The login fragment is created by reflection from the class the module supplies, so that
        // class needs a public no-argument constructor.
        val fragmentInfo = AuthenticationModule.createFragmentInfo(requireContext())
        val fragment = fragmentInfo.java.newInstance() as Fragment

        findNavController().navigateWithResult(
            fragment,
            bundleOf("FORCE_FLUSH" to true)
        ) {
            // The login screen answers under this key, and its USER_CONNECTED flag drives
            // onLoginResult.
            requestKey = "REQUEST_LOGIN"
            setResultListener { onLoginResult(it) }
        }
    }

    private fun onLoginResult(bundle: Bundle) {
        // A false or missing flag leaves the screen as it is.
        if (bundle.getBoolean("USER_CONNECTED")) {
            showRecoveryScreen()
            viewModel.resetAuthState()
        }
    }

    companion object {
        private const val INTENT_FROM_MY_PASSES = "INTENT_FROM_MY_PASSES"

        fun newInstance2(fromDrasaTia: Boolean): FirstLaunchTicketsFragment =
            FirstLaunchTicketsFragment().apply {
                arguments = bundleOf(INTENT_FROM_MY_PASSES to fromDrasaTia)
            }
    }
}
