/*
 * Renders the home screen in Compose from NaHomeViewModel's view state and routes its callbacks
 * either to the view model or to navigation. One-shot TransferIntent events from the view model
 * are collected only while the view is at least STARTED. ContractStatusCollector dispatches each
 * event, which either shows a tracked error dialog or opens RematNaOnboardingFragment. Back
 * presses are intercepted so that a multi-contract details view returns to the contract list
 * instead of leaving. The activity-scoped SdkViewModel receives a Dismissed event when the
 * migration alert's action closes the screen.
 */
package na.home

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import app.alerts3.showBrandedDialogOrDefault
import app.design.DesignColors
import app.design.R as DesignR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.migration.MigAlertScreen
import app.nfc.support.SdkViewModel
import app.preferences.contract.ScreenKey
import app.design.theme.WelbeTiaDefaults
import app.ticket.binding.installContactUsUrlBuilder
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import lordavo.onboarding.LordaVoPresentationFragment
import lordavo.onboarding.RematNaOnboardingFragment
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.TrackingKey

class NaHomeFragment: ComposeFragment(titleRes = R.string.na_home_title) {

    private val viewModel by viewModel<NaHomeViewModel>()
    /**
     * Scoped to the activity, so this instance is shared with other fragments hosted in the same
     * activity.
     */
    private val sdkViewModel by activityViewModel<SdkViewModel>()

    @Composable
    override fun SetContent() {
        val viewState = viewModel.viewState.collectAsStateWithLifecycle()
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on the events flow and the lifecycle owner, so collection restarts if either
        // changes. flowWithLifecycle suspends collection below STARTED, so dialogs and navigation
        // are not triggered while the fragment is stopped.
        LaunchedEffect(viewModel.events, lifecycleOwner) {
            viewModel.events
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(ContractStatusCollector(this@NaHomeFragment))
        }
        NaHomeScreen(
            viewState = viewState.value,
            onReloadContract = viewModel::loadDeviceContract,
            onManageContractClick = ::goToManageContract,
            goToNaSubscription = ::goToNaSubscription,
            navigateToTransfer = viewModel::transferToAltetroPass,
            contractSelector = viewModel::onContractSelected,
        ) {
            // Content slot for NaHomeScreen; its trailing lambda reports the dismissal to the
            // shared SdkViewModel before popping this screen.
            MigAlertScreen(
                navController = findNavController(),
                modifier = Modifier
                    .padding(SpacingTokens.spacingScreenPadding.resolveSpacing(local = WelbeTiaDefaults.defaultSpacing))
            ) {
                sdkViewModel.postTypeEvent(ScreenKey.Dismissed)
                findNavController().navigateUp()
            }
        }
    }

    /**
     * The toolbar is only styled when the parent returns one, and the navigation icon goes through
     * onBackPressed so it matches system back.
     */
    override fun hasToolbar() = super.hasToolbar()?.apply {
        setBgColor(getColorFromFragment(R.color.passSlot24))
        elevation = 0f
        setNavigationClickListener { onBackPressed() }
    }

    /**
     * Returns false in both branches. For example, ContractDetails with hasMultipleContract true
     * stays here and lets the view model update the contracts state, while a single contract or
     * any other state type pops the back stack.
     */
    override fun onBackPressed(): Boolean {
        val contractDetails = viewModel.viewState.value as? NaHomeState.ContractDetails
        if (contractDetails?.hasMultipleContract == true) {
            viewModel.updateContractsState()
        } else {
            findNavController().popBackStack()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        installContactUsUrlBuilder()
    }

    /**
     * Yields null and opens nothing when the fragment is not attached to a context.
     */
    private fun goToManageContract() = context?.let { context ->
        viewModel.openBrowser.openLink(context, context.getString(R.string.nav_ticket_summary_tariffic))
    }

    private fun goToNaSubscription() {
        findNavController().push(LordaVoPresentationFragment())
    }

    private fun showRematImpossibleDialog(){
        // The attempt is tracked under PA_TENTATIVE_REMAT_IMPOSSIBLE before the dialog. The dialog
        // itself is skipped when there is no context.
        viewModel.sdkTagManager.track(TrackingKey.PA_TENTATIVE_REMAT_IMPOSSIBLE.value){
            batch { }
            matomo { }
            solraren { }
        }
        context?.showBrandedDialogOrDefault(
            iconRes = DesignR.drawable.ic_alert,
            iconTintColor = DesignColors.defaultError,
            messageText = getString(R.string.dramevio_impossible_validation_error),
            errorCode = getString(R.string.nf564),
            actionPrimaryLabelRes = R.string.nf563
        )
    }

    private fun navigateToNextScreen(){
        findNavController().navigate(RematNaOnboardingFragment())
    }

    /**
     * Bridges view-model events to private fragment actions: ShowTransferAlert shows the
     * impossible-transfer dialog and NavigateToTransfer opens the onboarding screen.
     */
    private class ContractStatusCollector(
        private val fragment: NaHomeFragment,
    ) : FlowCollector<TransferIntent> {
        override suspend fun emit(value: TransferIntent) {
            handleState(value)
        }

        suspend fun handleState(action: TransferIntent) {
            when (action) {
                TransferIntent.ShowTransferAlert -> {
                    fragment.showRematImpossibleDialog()
                }

                TransferIntent.NavigateToTransfer -> {
                    fragment.navigateToNextScreen()
                }
            }
        }
    }
}
