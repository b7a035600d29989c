/*
 * Shows a list of after-sales options, leads the user from a chosen option to a matching follow-up
 * screen, and opens confirmation screens when a shared operation reports a result. The screen
 * state comes from a fragment-scoped view model and is read during composition. Two
 * activity-scoped view models are shared with other fragments of the same activity: one supplies
 * user state, the other supplies operation results. All observers are started in onViewCreated and
 * tied to the view lifecycle, so they are set up again each time the view is recreated.
 */
package com.`is`.android.billetique.nfc.sav.ui.norretro

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.passes.common.PendingOperationAlert
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.mobility.route.NlRoute
import app.sav3.SavOperationViewModel
import app.obvotec.ObvoTecContent
import app.obvotec.ObvoTecFragment
import app.obvotec.ObvoTecType
import app.ticket.binding.ContactUsUrlBuilder
import norretro.SavNorreTroViewModel
import norretro.SavTicketingScreen
import app.tracking2.ContactUsAltetroRefillEvent
import user.UserViewModel
import app.util.getColor
import app.util.ui.KeyboardHelper
import analytics.FeedbackTracker
import com.calberio.design.compose.ui.ComposeFragment
import app.sav2.ContactUsSource
import app.sav2.SavNorreTroItem
import app.sav2.Token
import app.resources4.AttrIds
import kotlinx.coroutines.launch
import nfc.sav.watch.SavWatchFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.pass.ui.SavPassFragment
import sav.ui.phone.SavPhoneFragment

@Keep
class SavNorreTroFragment : ComposeFragment() {

    private val viewModel by viewModel<SavNorreTroViewModel>()

    /**
     * Resolved through Koin on first use; SYNCHRONIZED makes that first resolution thread-safe.
     */
    private val sdkTagManager by inject<FeedbackTracker>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Activity scope means results posted by other screens of this activity reach this fragment's
     * observers.
     */
    private val savViewModel by activityViewModel<SavOperationViewModel>()
    private val userViewModel by activityViewModel<UserViewModel>()

    @Composable
    private fun PendingOperationView() {
        PendingOperationAlert(
            findNavController(),
            Modifier.padding(SpacingTokens.spacingSm.resolveSpacing()),
        ) {
            // Runs when the alert's action is triggered and clears the navigation back stack.
            findNavController().clearBackStack()
        }
    }


    /**
     * Every push made by the event handlers goes through here, so they all use the same
     * transactionOptions().
     */
    private fun <T : Fragment> navigate(
        fragment: T,
        args: Bundle? = null,
    ) {
        findNavController().pushFragment(
            fragment,
            args,
            transactionOptions(),
        )
    }

    fun navigateToFaq() {
        // The contact URL is built with the ALTETRO_WITH_TEL source and handed to the view model's
        // link opener.
        viewModel.openBrowser.openLink(
            requireContext(),
            ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.ALTETRO_WITH_TEL),
        )
    }

    fun onLineItemClick(item: SavNorreTroItem) {
        // Navigation runs inside the callback given to onPreSelect, so it happens only when the
        // view model calls that callback.
        viewModel.onPreSelect(item) {
            when (item.category) {
                Token.Phone -> findNavController().navigateTo(SavPhoneFragment())
                Token.Pass -> findNavController().navigateTo(SavPassFragment())
                Token.Watch -> findNavController().navigateTo(SavWatchFragment())
            }
        }
    }

    /**
     * Called for each event from resultLiveData; the confirmation's title, message and icon come
     * from the event, with a BACK_TO_MENU type.
     */
    private fun requestSentEvent(content: ObvoTecContent) {
        navigate(
            ObvoTecFragment.FACTORY.newInstanceForDemand(
                type = ObvoTecType.BACK_TO_MENU,
                title = content.title,
                message = content.message,
                icon = content.icon,
            ),
        )
    }

    /**
     * Called for each event from doneLiveData; the event value is not used, and fixed resources
     * build a DISCONNECT confirmation.
     */
    private fun lostRequestSentObserver() {
        navigate(
            ObvoTecFragment.FACTORY.newInstanceForDemand(
                type = ObvoTecType.DISCONNECT,
                title = ResourceIds2.savLostRequestTitle,
                message = ResourceIds2.savLostRequestMessage,
                icon = DrawableIds.savLostRequestIcon,
            ),
        )
    }

    @Composable
    override fun SetContent() {
        // collectAsState recomposes the screen whenever either flow emits a new value.
        val viewState = viewModel.viewState.collectAsState().value
        val listState = viewModel.listState.collectAsState().value

        SavTicketingScreen(
            viewState = viewState,
            ticketingState = listState,
            onTicketSelected = ::onLineItemClick,
            onEmptyAction = ::navigateToFaq,
            emptyContent = { PendingOperationView() },
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        // The colour is read from a theme attribute, so it follows the current theme; elevation 0
        // leaves no shadow.
        val backgroundColor = getColor(requireContext(), AttrIds.toolbarBackground)
        return ToolbarConfig(
            title = getString(ResourceIds2.savNorreTroTitle),
            bgColor = backgroundColor,
            elevation = 0f,
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardHelper.hideKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The route is set before any observer or tracking starts.
        viewModel.setRoute(NlRoute.SAV)

        // Refresh the options menu whenever the user state changes
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes when it is started
            // again; the emitted value itself is ignored.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.userState().collect {
                    activity?.invalidateOptionsMenu()
                }
            }
        }
        // observeEvent is bound to viewLifecycleOwner, so both observers go away with the view.
        savViewModel.resultLiveData.observeEvent(viewLifecycleOwner) { requestSentEvent(it) }
        savViewModel.doneLiveData.observeEvent(viewLifecycleOwner) { lostRequestSentObserver() }

        with(sdkTagManager) {
            // The same event value is reported both as a screen and as a page.
            track {
                ContactUsAltetroRefillEvent.CONTACT_US_BUY.let {
                    trackScreen(it.value)
                    trackPage(it.value)
                }
            }
        }
    }
}
