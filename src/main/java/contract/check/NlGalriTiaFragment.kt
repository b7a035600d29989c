package contract.check

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feature.modules.AuthenticationModule
import app.invoice.contest.InvoiceContestMessageFragment
import app.resources3.ColorIds
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.sav.other.SavOtherRequestFragment
import app.sav2.ContactUsSource
import app.sav2.SavNlHomeItem
import app.sav2.Token
import app.sav3.SavOperationViewModel
import app.obvotec.ObvoTecContent
import app.obvotec.ObvoTecFragment
import app.obvotec.ObvoTecType
import app.elneza.SavScreen
import app.ticket.binding.ContactUsUrlBuilder
import app.ticketing.error.TicketingError
import app.ui.loading.TramLoadingStatIndicator
import app.util.bundleOf
import app.util.getColorFromFragment
import analytics.EventTracker
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.ticketing.nl.sav.infosedit.NlSavInfosEditFragment
import com.`is`.android.billetique.nfc.ticketing.nl.subscription.garvodor.MelleRoFragment
import design.compose.common.AppIconRes
import design.compose.common.AppStringRes2
import kotlinx.coroutines.launch
import errornavigation.NavigationTarget
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment
import nfc.ticketing.errors.ErrorMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticket.nfc.NfcUnavailableFragment
import app.tracking2.AnalyticsEvent

/**
 * Home screen of the NL SAV flow. It shows a loader until the profile check has a result, then
 * lists the SAV entries.
 */
class NlGalriTiaFragment : ComposeFragment() {

    private val homeViewModel: NlGalriTiaViewModel by viewModel()

    private val savViewModel: SavOperationViewModel by activityViewModel()

    private var toolbarModel: ToolbarConfig = ToolbarConfig()

    override fun hasToolbar(): ToolbarConfig {
        // Toolbar config is rebuilt on each call, so colour, elevation and title always reflect
        // the current fragment.
        toolbarModel.bgColor = getColorFromFragment(this@NlGalriTiaFragment, ColorIds.colorSlot24)
        toolbarModel.elevation = 0f
        toolbarModel.title = getString(ResourceIds2.galriTiaToolbarTitle)

        return toolbarModel
    }

    @Composable
    override fun SetContent() {

        val homeCardState = homeViewModel.navigationEvents.collectAsStateWithLifecycle()

            // While the profile check is still ContractCheckResult.Unknown, only the loader is
            // shown and the entry list is not collected.
            if (homeCardState.value == ContractCheckResult.Unknown) {

                TramLoadingStatIndicator(Modifier.padding(SpacingTokens.spacingSm.resolveSpacing()))

            }else {
                val titlesSavList = homeViewModel.state.collectAsStateWithLifecycle()
                SavScreen(
                    title =  ResourceIds2.galriTiaTitle,
                    titleIconRes = AppIconRes.galriTiaIcon,
                    menuItems = titlesSavList.value,
                    isDialogShowed = false,
                    onItemClick = { item ->
                        onSelect(item)
                    },
                    onMailSupportClick = { openBrowserNl() },
                )
            }

    }

    /**
     * Opens the NL contact page in the browser.
     */
    private fun openBrowserNl() {
        // The contact URL is built for the NL source, so the page differs from other SAV contact
        // entries.
        homeViewModel.openBrowser.openLink(
            requireContext(),
            ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.NL),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so a submitted request opens the end screen only while this
        // view exists.
        savViewModel.resultLiveData.observeEvent(viewLifecycleOwner) {
            navigateToRequest(it)
        }
        // Sent on every view creation, including a return from the back stack.
        savViewModel.sdkTagManager.track { trackNlSavContact(this) }

        // A pending selection is replayed through onSelect, so it passes the same checks as a tap.
        homeViewModel.checkPendingInScope(::onSelect)
    }

    /**
     * Handles the selection of a SAV menu entry.
     *
     * Lets the ViewModel check the selection first, then navigates to the
     * screen of the selected item.
     *
     * @param item Selected [SavNlHomeItem]
     */
    private fun onSelect(item: SavNlHomeItem) = onPreSelect(item) { onItemSelected(item) }

    /**
     * Runs in this fragment's view lifecycle scope on the main thread, so it ends with the view.
     * The delegate decides which callback runs; select is the only path that reaches
     * onItemSelected.
     */
    fun onPreSelect(item: SavNlHomeItem, select: (SavNlHomeItem) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.dispatchItem(
                item = item,
                navigateToLogin = { requestLogin() },
                displayNoNfcError = { findNavController().navigateTo(GenericErrorFragment.newInstance(ErrorScreenArgs(
                    TicketingError("NFC_UNAVAILABLE", "NFC_UNAVAILABLE"), ErrorMode.NORMAL, navMode = NavigationTarget.PARENT))) },
                navigateToNfc = {
                    findNavController().navigateTo(NfcUnavailableFragment.create(true))
                },
                navigateToInitScreen = { },
                displayWelsaRenMissingError = { showCustomActionDialog() },
                select = select
            )
        }

    }

    /**
     * Navigates according to the selected SAV item.
     *
     * Routes the user to the screen matching the category of the item.
     *
     * @param item Selected [SavNlHomeItem]
     */
    fun onItemSelected(item: SavNlHomeItem) {
        // The selection is recorded before navigating, so the delegate sees it even if navigation
        // fails.
        homeViewModel.markItemSelected(item)
        // Only the three categories built by the ViewModel are routed; any other category
        // navigates nowhere.
        when (item.category) {
            Token.ContestBill -> {
                findNavController().navigateTo(InvoiceContestMessageFragment())
            }
            Token.PersonalInfo -> {
                findNavController().navigateTo(NlSavInfosEditFragment())
            }
            Token.OtherRequest -> {
                findNavController().navigateTo(SavOtherRequestFragment.create(isNL = true))
            }
        }
    }

    /**
     * Displays an additional SAV procedure dialog.
     *
     */
    private fun showCustomActionDialog() {
        // Only the secondary callback configures result handling, so both dialog buttons report
        // back through CUSTOM_REQUEST_KEY.
        findNavController().navigateWithResult(
            ObvoTecFragment.newInstance(
                type = ObvoTecType.CUSTOM,
                title = ResourceIds2.customActionTitle,
                message = ResourceIds2.customActionSubtitle,
                icon = DrawableIds.drawableSlot77,
                iconSize = 140,
                customPrimaryButtonText = AppStringRes2.customActionPrimaryLabel,
                customSecondaryButtonText = ResourceIds2.customActionSecondaryLabel,
            ),
            callback = { configureCustomAction(this) },
        )
    }

    /**
     * Configures result handling for the custom SAV action dialog.
     *
     */
    private fun configureCustomAction(
        navigate: NavigationController.FragmentResultHolder
    ) {
        // The request key must match the key the dialog publishes its result under, or the
        // listener never fires.
        navigate.requestKey = CUSTOM_REQUEST_KEY
        navigate.setResultListener(::handleCustomActionResult)
    }

    /**
     * Handles the result returned by the custom SAV action dialog.
     *
     */
    private fun handleCustomActionResult(bundle: Bundle) {
        // A missing key reads as false. If both flags are set, primary wins. If neither is set,
        // nothing happens.
        if (bundle.getBoolean(CUSTOM_ACTION_PRIMARY)) {
            findNavController().navigateTo(MelleRoFragment())
        } else if (bundle.getBoolean(CUSTOM_ACTION_SECONDARY)) {
            findNavController().navigateBack()
        }
    }

    /**
     * Tracks NL SAV contact analytics events.
     *
     * @param track Analytics tracker
     */
    private fun trackNlSavContact(track: EventTracker) {
        val analyticsEvent = AnalyticsEvent.NL_SAV_CONTACT
        // The same event value goes to both trackers, so their counts stay aligned.
        track.createSolrarenEvent(analyticsEvent.value)
        track.createMatomoEvent(analyticsEvent.value)
    }
    private fun requestLogin() {
        // Login is opened for a result, and FORCE_FLUSH is set to true in its arguments.
        findNavController().navigateToClassWithArgs(
            AuthenticationModule.createFragmentInfo(
                context = requireContext(),
            ),
            bundleOf(Pair("FORCE_FLUSH", true)),
        )
    }
    /**
     * Starts the SAV end flow for the submitted SAV request.
     *
     * Navigates to [ObvoTecFragment] using the given content.
     *
     * @param content SAV submission result displayed on the end screen
     */
    private fun navigateToRequest(content: ObvoTecContent) {
        // Every submission result reuses the CUSTOM end screen with a single primary button.
        findNavController().navigateTo(
            ObvoTecFragment.newInstance(
                type = ObvoTecType.CUSTOM,
                title = content.title,
                message = content.message,
                icon = content.icon,
                customPrimaryButtonText = ResourceIds2.obvoTecPrimaryLabel,
            ),
        )
    }

    private companion object {
        /** Result request key for the custom SAV action dialog. */
        private const val CUSTOM_REQUEST_KEY: String = "custom_action_request"

        /** Result key for the primary action of the custom SAV action dialog. */
        private const val CUSTOM_ACTION_PRIMARY: String = "custom_primary_action"

        /** Result key for the secondary action, which navigates back. */
        private const val CUSTOM_ACTION_SECONDARY: String = "custom_secondary_action"
    }
}
