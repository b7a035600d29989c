/*
 * Hosts the Compose screen for attaching a contract to a support and turns the screen's callbacks
 * into view model calls or navigation. When the view is created, the fragment sets the SAV route
 * and watches the activity-scoped user view model for flush requests, which open authentication.
 * The composable starts a status check on entry and moves to ticket restore the first time loading
 * turns true. A companion helper shows a three-action dialog whose negative action opens pass
 * selection for backup recovery.
 */
package nl.ralnodor.supportattach

import app.nfc.ui.replace
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.card.model.Operation
import app.core.result.observeEvent
import app.feature.modules.AuthenticationModule
import app.resources3.ColorIds
import app.resources3.ResourceIds1
import app.resources3.ResourceIds2
import app.resources4.BrandColors
import app.resources4.DrawableIds
import app.setup.SupportResetFragment
import app.util.bundleOf
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.alerts3.showBrandedDialog
import app.altetro.refill.AltetroRefillFragment as AltetroFragment
import com.`is`.android.billetique.nfc.ticketing.nl.contract.supportattach.LanriNorContractToSupportViewModel
import unnamed.LanriNorContractToSupportScreen
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mobility.route.NlRoute
import sav.selectpass.SavSelectPassFragment
import ticketing.initialisation.TicketRestoreFragment
import user.UserViewModel

internal class LanriNorContractToSupportFragment : ComposeFragment() {

    companion object {
        /**
         * Only the negative action gets a handler here. It builds SavSelectPassFragment with the
         * localized title and the SavBackUpRecovery operation, and sends it through the given
         * controller.
         */
        fun showContractDialog(context: Context, navController: NavigationController) {
            context.showBrandedDialog(
                imageRes = ResourceIds1.dialogIcon,
                statusIconRes = DrawableIds.brandDialogIcon,
                infoIconTintRes = BrandColors.dialogColor,
                title = "",
                primaryActionRes = ResourceIds2.contractDialogPositive,
                body = context.getString(ResourceIds2.contractDialogMessage),
                secondaryActionRes = ResourceIds2.contractDialogNegative,
                negativeBlock = {
                    val title = context.getString(ResourceIds2.savSelectPassTitle)
                    navController.navigateTo(
                        SavSelectPassFragment.newInstance(title, Operation.SavBackUpRecovery)
                    )
                },
                thirdActionRes = ResourceIds2.contractDialogAdditional,
            ).show()
        }
    }

    /**
     * Scoped to the activity, so this fragment and others in the same activity share one instance;
     * logout and flush requests go through it.
     */
    private val userViewModel: UserViewModel by activityViewModel()
    /**
     * Scoped to this fragment, so its state and loading flows reset when the fragment is
     * destroyed.
     */
    private val operationViewModel: LanriNorContractToSupportViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val operationUiStateFlow = operationViewModel.state.collectAsState()
        val checkInfoText = operationViewModel.loading.collectAsState()
        // The Unit key runs checkStatus once when SetContent enters composition, not again on
        // recomposition.
        LaunchedEffect(Unit) {
            operationViewModel.checkStatus()
        }

        // A plain remember would reset after a configuration change, and the loading effect below
        // would navigate again because loading is still true.
        var firstTimeInitialized by rememberSaveable { mutableStateOf(false) }

        // Opens the ticket restore screen only once per saved state
        LaunchedEffect(checkInfoText.value) {
            // The comparison with true treats a null value as false. For example, if loading goes
            // false, then true, then false, then true, only the first true navigates.
            if (checkInfoText.value == true && !firstTimeInitialized) {
                firstTimeInitialized = true
                findNavController().navigateTo(TicketRestoreFragment())
            }
        }

        // Each retry callback passes its argument or step straight to the view model, and
        // resetSupport opens SupportResetFragment.
        LanriNorContractToSupportScreen(
            state = operationUiStateFlow.value,
            loadAttachmentOperation = { resultCode ->
                operationViewModel.loadOperation(resultCode)
            },
            backToAltetro = { backToAltetro() },
            retryLoadOperation = { operationViewModel.retryLoadOperation(it) },
            retrySendRequest = { operationViewModel.retryCurrentStep() },
            swapAccount = { swapAccount() },
            resetSupport = { findNavController().navigateTo(SupportResetFragment()) }
        )
    }

    /**
     * An elevation of 0f draws the toolbar without a shadow over the toolbar-colored content.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(ResourceIds2.attachContractTitle),
            bgColor = getColorFromFragment(this, ColorIds.toolbarBackground),
            elevation = 0f
        )
    }

    private fun backToAltetro() {
        findNavController().apply {
            val index = findFragmentIndex(AltetroFragment::class.java)
            // Pops back to the Altetro screen when it sits above the bottom of the stack. Index 0
            // or below replaces the current screen with a new AltetroFragment.
            if (index > 0) {
                popBackStackDepth(index)
            } else {
                val altetroDestination = AltetroFragment()
                replace(altetroDestination)
            }
        }
    }

    private fun swapAccount() {
        // Swapping the account is only a logout on the shared view model; this fragment starts no
        // navigation of its own.
        userViewModel.logout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view sets the SAV route again.
        operationViewModel.setRoute(
            route = NlRoute.SAV
        )

        // Bound to the view lifecycle, so requests stop when the view is destroyed. A flush request
        // opens authentication, with FORCE_FLUSH set to true.
        userViewModel.getFlushRequest().observe(viewLifecycleOwner) {
            // The emitted value is ignored, so every emission opens authentication again.
            findNavController().navigateToClassWithArgs(
                AuthenticationModule.createFragmentInfo(context = requireContext()),
                bundleOf("FORCE_FLUSH" to true)
            )
        }
    }
}
