/*
 * Hosts a Compose screen for one of two migration flows, chosen by the fragment arguments, and
 * connects the screen's callbacks to a view model and to navigation. The view model's state is
 * collected and rendered. User actions either call the view model, open a login or link-device
 * screen whose result goes back to the view model, or start a provisioning operation whose outcome
 * is also reported to the view model. Arguments must be set through newInstance before either lazy
 * property is read, or reading them throws.
 */
package app.welbetia

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.design.compose.ui.ComposeFragment
import app.resources.ResourceIds
import app.util.bundleOf
import app.wallet.Outcome
import app.nfc.attachment.LinkDeviceFragment
import app.origin.LinkDeviceOrigin
import app.offer.quantity.OfferConfigurationFragment
import app.checkout.OfferListFragment
import app.bottombar.ToolbarConfig
import valritor.ValriTorFragment
import alvinex.InciteToLoginFragment
import wallet.usecase.WalletOperationUseCase
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelbeTiaFlowFragment : ComposeFragment() {
    /**
     * Read once on first access; throws if the fragment has no arguments, and the cast fails if
     * the key does not hold a MigrationFlow.
     */
    private val selectedFlow: MigrationFlow by lazy {
        (arguments ?: throw IllegalStateException("No arguments given to the fragment"))
            .get(FLOW_TYPE_KEY) as MigrationFlow
    }
    /**
     * Same rule as selectedFlow; newInstance always stores a Boolean here, false by default.
     */
    private val hasPendingPurchase: Boolean by lazy {
        (arguments ?: throw IllegalStateException("No arguments given to the fragment"))
            .get(HAS_PENDING_PURCHASE_KEY) as Boolean
    }
    private val migrationViewModel by viewModel<WelbeTiaFlowViewModel>()
    private val provisioner: WalletOperationUseCase by inject()

    // Launcher passed to the provisioning operation; its result is ignored here.
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { }

    /**
     * Only the tertiary action changes this, setting it to false so hasToolbar returns null on the
     * next applyInteractions pass; nothing in this class sets it back to true.
     */
    private var toolbarVisible = true

    override fun hasToolbar(): ToolbarConfig? =
        if (toolbarVisible) {
            // The title depends on selectedFlow through titleRes, so reading it also reads the
            // arguments.
            ToolbarConfig(
                title = getString(titleRes),
                elevation = 0f
            )
        } else {
            null
        }

    @Composable
    override fun SetContent() {
        // Collection stops while the lifecycle is below the started state and resumes afterwards,
        // so uiState always reflects the latest view model state.
        val uiState by migrationViewModel.viewState.collectAsStateWithLifecycle()

        WelbeTiaFlowScreen(
            viewState = uiState,
            selectedFlow = selectedFlow,
            onCardAction = migrationViewModel::retry,
            onFlowAction = { findNavController().navigateBack() },
            onSecondaryAction = ::onMigrationFinish,
            onTertiaryAction = {
                toolbarVisible = false
                findNavController().applyInteractions(this, animation = false)
            },
            onQuaternaryAction = {
                navigateToLogin()
                migrationViewModel.resetToIdleState()
            },
            onLinkDeviceRequired = {
                navigateToLinkDevice()
                migrationViewModel.resetToIdleState()
            },
            onFlowEvent = { provisionState ->
                launchProvision(provisionState.operationId, provisionState.calypsoId)
                migrationViewModel.markCompleted()
            }
        )
    }

    private fun launchProvision(operationId: String, calypsoId: String) {
        // Tied to the view lifecycle, so a pending operation is cancelled if the view is destroyed
        // and then reports nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = provisioner.performOperation(operationId, calypsoId, activityResultLauncher = activityLauncher)) {
                is Result.Success -> {
                    // Only a successful call with Outcome.Success finishes the migration; a
                    // cancelled outcome and an error both lead to showOperationError with the same
                    // two ids.
                    when (result.data) {
                        Outcome.Success -> {
                            migrationViewModel.markFinished()
                        }
                        Outcome.Cancelled -> {
                            migrationViewModel.showOperationError(operationId, calypsoId)
                        }
                    }
                }
                is Result.Error -> {
                    migrationViewModel.showOperationError(operationId, calypsoId)
                }
            }
        }
    }

    private val titleRes: Int
        get() = when (selectedFlow) {
            MigrationFlow.HCE_MIGRATION -> ResourceIds.hceMigrationTitle
            MigrationFlow.ESE_FIRST_CARD -> ResourceIds.eseFirstCardTitle
        }

    private fun navigateToLinkDevice() {
        findNavController().navigateWithResult(
            LinkDeviceFragment.newInstance(getString(titleRes), LinkDeviceOrigin.OTHER)
        ) {
            requestKey = "LINK_DEVICE"
            // A missing DEVICE_ATTACHED flag counts as false, so the user is sent back instead of
            // continuing the migration.
            setResultListener { data ->
                if (data.getBoolean("DEVICE_ATTACHED", false)) {
                    migrationViewModel.startMigrationIfAttached(true)
                } else {
                    findNavController().navigateBack()
                }
            }
        }
    }

    private fun navigateToLogin() {
        findNavController().navigateWithResult(InciteToLoginFragment.newInstance(true)) {
            requestKey = "REQUEST_LOGIN"
            // A missing USER_CONNECTED flag counts as false and leads back; only an explicit true
            // reports the new connection to the view model.
            setResultListener { data ->
                if (data.getBoolean("USER_CONNECTED", false)) {
                    migrationViewModel.onConnectionChanged(true)
                } else {
                    findNavController().navigateBack()
                }
            }
        }
    }

    private fun onMigrationFinish() {
        // Example: with ESE_FIRST_CARD and hasPendingPurchase true, the user goes to
        // OfferConfigurationFragment; with false, to OfferListFragment. HCE_MIGRATION ignores the
        // flag.
        when (selectedFlow) {
            MigrationFlow.HCE_MIGRATION -> {
                findNavController().navigateTo(ValriTorFragment())
            }
            MigrationFlow.ESE_FIRST_CARD -> {
                if (hasPendingPurchase) {
                    findNavController().navigateTo(OfferConfigurationFragment())
                } else {
                    findNavController().navigateTo(OfferListFragment())
                }
            }
        }
    }

    companion object {
        private const val FLOW_TYPE_KEY = "flow_type_intent"
        private const val HAS_PENDING_PURCHASE_KEY = "has_pending_purchase_intent"

        /**
         * Use this factory to create the fragment, because the lazy properties read these two
         * keys.
         */
        fun newInstance(
            flowType: MigrationFlow,
            hasPendingPurchase: Boolean = false
        ) = WelbeTiaFlowFragment().apply {
            arguments = bundleOf(
                FLOW_TYPE_KEY to flowType,
                HAS_PENDING_PURCHASE_KEY to hasPendingPurchase
            )
        }
    }
}
