/*
 * Shows the subscription information screen and, depending on the subscription state held by
 * MelleRoViewModel, either shows a presentation, a loading view or a retry screen, or sends the
 * user on to the matching next screen. SetContent collects two view-model flows: the contract
 * state and a flag saying a subscription is waiting for the user to log in. Any data state other
 * than a plain presentation triggers navigate once, which opens a list, home, consent screen or a
 * dialog. A subscribe tap by a logged-out user raises the waiting flag and opens authentication.
 * When the user comes back connected, the same flag makes Screen call navigate, which starts the
 * subscription.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.subscription.garvodor

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.tracking2.TrackingEvent as AnalyticsEvent
import app.nl.begin.NlBeginFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.LanlaLinPaymentFragment as NlProofsItem
import nl.tallalix.NlConfirmSubscriptionFragment
import contract.nl.SubscriptionState
import contract.nl.SubscriptionStep
import ticketing.nl.contract.WelsaRenListFragment
import design.R as DesignR
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.LoadingStateView
import app.alerts3.showBrandedDialogOrDefault
import app.core.result.observeEvent
import app.feature.modules.AuthenticationModule as AuthenticationFeature
import app.feature.modules.navigateToFragment
import nl.meldario.NlHomeFragment
import app.bottombar.ToolbarConfig
import app.mellero.NlConsentFragment
import app.mellero.MelleRoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.garvodor.ui.NlPresentationErrorScreen
import app.garvodor.ui.nlPresentationScreen
import resources.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import nl.dortazo.state.LanlaLinState
import nl.dortazo.LanlaLinDelegate as ContractEvents
import nl.dortazo.createBankFlow
import nl.dortazo.showResumeSubscriptionDialog
import app.util.bundleOf
import app.util.resolveColor as requireColor

@Keep
class MelleRoFragment : ComposeFragment(titleRes = R.string.nl_info_title) {

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the waiting flag and contract
     * state survive configuration changes.
     */
    private val viewModel by viewModel<MelleRoViewModel>()

    @Composable
    override fun SetContent() {
        // collectAsState recomposes Screen on every emission of either flow.
        val contractInfos by viewModel.contractInfoFlow.collectAsState()
        val isWaitingConnectionToSubscribe by viewModel.subscriptionLoadingFlow.collectAsState()
        IdfmBackground {
            Screen(
                contractInfos = contractInfos,
                isWaitingConnectionToSubscribe = isWaitingConnectionToSubscribe
            )
        }
    }

    @Composable
    private fun MelleRoFragment.Screen(
        contractInfos: LanlaLinState,
        isWaitingConnectionToSubscribe: Boolean
    ) {
        when (contractInfos) {
            is LanlaLinState.Data ->
                if (contractInfos.lanlaLinState == SubscriptionState.NoSubscription &&
                    !(isWaitingConnectionToSubscribe && contractInfos.isUserConnected)
                ) {
                    // The presentation is kept while the user is logged out even if waiting is
                    // true. Example: NoSubscription, waiting true, connected false shows this
                    // screen. The same state with connected true falls to the else branch, and
                    // navigate then starts the subscription.
                    nlPresentationScreen(
                        onClickSubscribe = { onClickSubscribe(contractInfos.isUserConnected) },
                        onClickLearnMore = ::onClickLearnMore
                    )
                } else {
                    // Navigates only once, also across recompositions and configuration changes
                    val isAlreadyNavigate = rememberSaveable { mutableStateOf(false) }
                    // The key flips to false once navigation has happened, which restarts the
                    // effect. The guard below then skips it, so later contract states in this
                    // branch never navigate again.
                    val hasToNavigate = !isAlreadyNavigate.value
                    LaunchedEffect(hasToNavigate, contractInfos) {
                        if (!isAlreadyNavigate.value) {
                            navigate(
                                contractInfos.lanlaLinState,
                                contractInfos.isUserConnected,
                                isWaitingConnectionToSubscribe
                            )
                            // Set even when navigate only shows a dialog, so re-emitted states
                            // such as the one from onCancel do not reopen it.
                            isAlreadyNavigate.value = true
                        }
                    }
                }

            // The view model reports a failed check as Loading and a check in progress as Idle.
            LanlaLinState.Loading -> NlPresentationErrorScreen(
                modifier = Modifier.padding(SpacingTokens.spacingSm.resolveSpacing()),
                onClickRetry = viewModel::retry
            )

            LanlaLinState.Idle -> LoadingStateView()
        }
    }

    /**
     * Called only from the LaunchedEffect in Screen, with the values captured at that moment.
     */
    private fun navigate(
        subscriptionState: SubscriptionState,
        isUserConnected: Boolean,
        isWaitingConnectionToSubscribe: Boolean
    ) {
        when (subscriptionState) {
            SubscriptionState.MultipleNl -> {
                findNavController().navigateTo(WelsaRenListFragment())
            }

            is SubscriptionState.NoSubscription -> {
                // Any other NoSubscription combination does nothing here, because the presentation
                // already handles it.
                if (isWaitingConnectionToSubscribe && isUserConnected) {
                    startSubscription()
                }
            }

            SubscriptionState.NlSubscribed -> {
                findNavController().navigateTo(NlHomeFragment())
            }

            is SubscriptionState.SubscriptionInProgress -> {
                // When context is null because the fragment is detached, no dialog appears.
                // Cancelling asks the view model to observe contracts again, and going back leaves
                // this screen.
                context?.showResumeSubscriptionDialog(
                    onResume = { resumeSubscription(subscriptionState) },
                    onCancel = { viewModel.observeContracts() },
                    goBack = { findNavController().navigateBack() }
                )
            }

            SubscriptionState.LanlaLinDisabled -> {
                // The builder may return null, in which case nothing is shown.
                context?.showBrandedDialogOrDefault(
                    imageRes = DesignR.drawable.ic_nl_dortazo_disabled,
                    title = getString(R.string.nl_dortazo_disabled_title),
                    body = getString(R.string.nl_dortazo_disabled_message),
                    primaryActionRes = R.string.nl_dortazo_disabled_button,
                    positiveBlock = { findNavController().navigateBack() }
                )?.show()
            }
        }
    }

    /**
     * The events are tied to viewLifecycleOwner, so they stop when the view is destroyed. Both
     * success and failure show a toast and then leave the screen.
     */
    private fun ContractEvents.observeContractEvents() {
        cancelResult.observeEvent(viewLifecycleOwner) { isSuccess ->
            context?.let {
                Toast.makeText(
                    it,
                    if (isSuccess) R.string.nl_ralnodor_event_success else R.string.nl_ralnodor_event_failure,
                    Toast.LENGTH_SHORT
                ).show()
            }
            findNavController().navigateBack()
        }
    }

    /**
     * Only restyles the base toolbar. If the base returns null, there is no toolbar and nothing is
     * changed.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            bgColor = requireColor(R.color.nl_info_toolbar_background)
            elevation = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here or later, because viewLifecycleOwner is not available before the view
        // exists.
        viewModel.observeContractEvents()
    }

    private fun onClickLearnMore() {
        // Logs one analytics event with the discover click name, both as a Matomo click and as the
        // event field.
        viewModel.getSdkTagManager().track(AnalyticsEvent.NL_CLICK_DL_PAYMENT_MEAN.value) {
            matomo {
                setClickName(AnalyticsEvent.CLICK_NL_DISCOVER.value)
            }
            event = AnalyticsEvent.CLICK_NL_DISCOVER.value
        }

        // The destination is named by a class-name string, so renaming that class breaks this
        // route without a compile error. It receives the title resource and the HTML body.
        findNavController().navigateToFragment(
            fragmentName = "com.is.android.views.base.BaseContentWebViewFragment",
            args = bundleOf(
                "INTENT_TITLE" to R.string.nl_info_title,
                "INTENT_HTML" to getString(R.string.nl_info_learn_more_html),
            )
        )
    }

    private fun onClickSubscribe(isUserConnected: Boolean) {
        viewModel.getSdkTagManager().track(AnalyticsEvent.NL_CLICK_DL_PAYMENT_MEAN.value) {
            matomo {
                setClickName(AnalyticsEvent.CLICK_NL_PRESENTATION.value)
            }
            event = AnalyticsEvent.CLICK_NL_PRESENTATION.value
        }
        // When the user is logged out, showSubscriptionLoading sets the waiting flag before
        // authentication. Screen reads that flag on return to resume the subscription.
        if (isUserConnected) {
            startSubscription()
        } else {
            viewModel.showSubscriptionLoading()
            findNavController().navigateToClass(
                AuthenticationFeature.createFragmentInfo(requireContext())
            )
        }
    }

    /**
     * The when has no else, so every SubscriptionStep must map to a destination. The two final
     * steps share the confirmation screen.
     */
    private fun resumeSubscription(lastStep: SubscriptionState.SubscriptionInProgress) {
        val navigationController = findNavController()

        val destination = when (lastStep.lastStep) {
            // Restarts the eligibility test for the stored type; the second argument is passed as
            // true.
            SubscriptionStep.ELIGIBILITY_TEST -> NlBeginFragment.newInstance(
                lastStep.lanlaLinType,
                true
            )

            SubscriptionStep.HOLDER_INFO ->
                requireContext().createBankFlow()

            SubscriptionStep.PAYER_INFO -> NlProofsItem()

            SubscriptionStep.CONTRACT_SIGNATURE,
            SubscriptionStep.MEDIA_PERSO_AND_DISTRIB -> NlConfirmSubscriptionFragment()
        }

        navigationController.navigateTo(destination)
    }

    /**
     * The consent screen is the entry point of every new subscription, whether it starts from a
     * tap or after login.
     */
    private fun startSubscription() {
        findNavController().navigateTo(NlConsentFragment())
    }
}
