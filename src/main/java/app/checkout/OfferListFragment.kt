/*
 * Shows the offers for one product type as a Compose list and drives the purchase flow from that
 * list. onViewCreated either re-reads the card after a card failure or loads the offers, then
 * watches viewModel events and uiState: an empty loaded list opens NoOffersFragment, and any
 * loaded state releases the NFC adapter. Selecting an offer stores it in the viewModel and then
 * runs a chain of steps: login when there is no user, device linking when the viewModel reports it
 * unavailable, profile completion when name or photo is missing, and finally
 * OfferConfigurationFragment. Each detour navigates with a request key, and its result listener
 * picks the chain up again.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.EventTracker
import app.bottombar.ToolbarConfig
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import talvelix.TalveLixSelectionFragment
import offer.list.components.OfferListScreen
import app.common.R
import app.designsystem.R as DesignR
import app.designsystem.components.InfoCard
import app.icons.R as IconsR
import alvinex.InciteToLoginFragment
import app.nfc.attachment.LinkDeviceFragment
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.card.model.NodeModifier
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.replace
import app.offer.quantity.OfferConfigurationFragment
import app.offer.TalveLix
import app.personalspace.menu.CompletePersonalInfoFragment
import app.personalspace.menu.CompleteInfoFromScreen
import app.preferences.contract.ProductType
import app.theme2.AppTheme
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ticketing.error.PaymentFailure
import app.ticketing.error.TicketingError
import errornavigation.NavigationTarget
import errornavigation.showErrorScreen
import nfc.ticketing.errors.ErrorScreenArgs
import ticketing.missinginfo.PurchaseInfosMissingFragment
import ticketing.nooffers.NoOffersFragment
import ticketing.nooffers.NoOffersReason
import app.tracking.PurchaseCategory
import app.tracking2.ValueEvent
import nfc.ticketing.errors.ErrorMode
import app.util.bundleOf
import app.util.getAttrColor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import user.UserViewModel

class OfferListFragment : BaseTicketingFragment<OfferViewModel>() {

    /**
     * Read lazily from the arguments. It is null when the fragment has no arguments, and then the
     * toolbar, title and tracking all take their else branches.
     */
    val talveLix: TalveLix? by lazy {
        arguments?.get(PRODUCT_MARKETING_TYPE) as TalveLix?
    }

    /**
     * ViewModel instance that holds the state for the offer list, scoped to this fragment.
     */
    override val viewModel: OfferViewModel by viewModel()


    /**
     * Passed as the error screen state when handleError shows the network error.
     */
    override val currentState: ErrorMode = ErrorMode.OFFER

    override val requiresNfc: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view's lifecycle, not the fragment's, since a
        // fragment on the back stack outlives its view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                SetContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning from the back stack records the product
        // display again.
        viewModel.sdkTagManager.track {
            trackDisplayProducts(this)
        }

        // Any other failure, or none, goes through retryLoadOffers, which does nothing while NFC
        // is disabled.
        when (lastFailure?.failure) {
            FailureCode.CARD_LOST_ERROR,
            FailureCode.CARD_COMMUNICATION_ERROR,
            FailureCode.CARD_INVALID_TYPE_ERROR -> {
                // The previous card read failed: read the card again before loading the offers
                replace(CardReaderFragment.newInstance(action = RefillOrigin.LOAD_OFFERS))
            }
            else -> retryLoadOffers()
        }

        // Every emitted event restarts the purchase chain and the event's value is ignored.
        // Collection stops with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {
                purchaseOffer()
            }
        }

        // Both checks apply to the same state, so an empty LoadedState both opens the no-offers
        // screen and releases the NFC adapter.
        viewModel.uiState
            .onEach { state ->
                if ((state as? CheckoutState.LoadedState)?.items?.isEmpty() == true) {
                    replace(NoOffersFragment.newInstance(NoOffersReason.NO_OFFERS))
                }
                if (state is CheckoutState.LoadedState) {
                    releaseNfcAdapter()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * An invalid card type only clears the loading flag and stays on the list. A full card shows
     * the CARD_FULL no-offers screen. A missing network opens the error screen with the names of
     * the failure and its cause. Everything else goes to the base handling.
     */
    override fun handleError(error: PaymentFailure) {
        when (error.failure) {
            FailureCode.CARD_INVALID_TYPE_ERROR -> viewModel.resetLoading()
            FailureCode.CARD_FULL -> replace(NoOffersFragment.newInstance(NoOffersReason.CARD_FULL))
            FailureCode.UNAVAILABLE_NETWORK -> showErrorScreen(
                ErrorScreenArgs(
                    failure = TicketingError(
                        error.failure.name,
                        error.cause.name
                    ),
                    state = currentState,
                    navMode = NavigationTarget.TOP,
                )
            )
            else -> super.handleError(error)
        }
    }

    /**
     * The subtitle strings match provideTitle case by case, so a new product type has to be added
     * to both.
     */
    override fun hasToolbar(): ToolbarConfig {
        val subtitle = when (talveLix) {
            TalveLix.UNITARY -> getString(R.string.title_offers_unitary)
            TalveLix.PASS -> getString(R.string.title_offers_course)
            TalveLix.PARIS_VISIT -> getString(R.string.title_offers_paris_visite)
            else -> getString(R.string.empty)
        }
        return ToolbarConfig(
            subTitle = subtitle,
            iconColor = getAttrColor(R.attr.colorOnSurface),
            elevation = 0f,
        )
    }

    override fun provideTitle(): Int {
        return when (talveLix) {
            TalveLix.UNITARY -> R.string.title_offers_unitary
            TalveLix.PASS -> R.string.title_offers_course
            TalveLix.PARIS_VISIT -> R.string.title_offers_paris_visite
            else -> R.string.empty
        }
    }

    /**
     * The same category value is sent as both category and sub-category. If the product type has
     * no mapping, or the value is null, only the batch event is sent.
     */
    private fun trackDisplayProducts(tracker: EventTracker) {
        tracker.trackBatchValue(ValueEvent.DISPLAY_PRODUCTS)
        val category = when (talveLix) {
            TalveLix.UNITARY -> PurchaseCategory.ACHAT_UNITE
            TalveLix.PASS -> PurchaseCategory.ACHAT_FORFAIT
            TalveLix.PARIS_VISIT -> PurchaseCategory.ACHAT_PARIS_VISITE
            else -> null
        }
        category?.value?.let { value ->
            tracker.setCategory(value)
            tracker.setSubCategory(value)
        }
    }

    /**
     * The quantity event fires only for unit offers with a quantity of 2 or more, so a quantity of
     * 1 is not tracked. The offer is stored before the login check so that the steps after login
     * can read it back from the viewModel.
     */
    fun selectOffer(offerItem: Offer) {
        if (offerItem is Offer.OfferUnit &&
            offerItem.selectedQuantity >= 2
        ) {
            viewModel.sdkTagManager.track {
                trackDisplayQuantity(this)
            }
        }
        viewModel.setSelectedOffer(offerItem)
        if (userViewModel.userState.value == null) {
            navigateToLogin()
            return
        } else {
            purchaseOffer()
        }
    }

    fun onClickHowToBuyTicket() {
        findNavController().navigateTo(HowToBuyTicketFragment.newInstance(viewModel.isAvailable()))
    }

    /**
     * Does nothing when there is no user. The chain continues only if the result bundle reports
     * the information as completed.
     */
    fun navigateToCompleteUserInfo() {
        userViewModel.userState.value?.let {
            findNavController().navigateWithResult(PurchaseInfosMissingFragment.newInstance(ProductType.PURCHASE)) {
                requestKey = "complete_user_information_request"
                setResultListener {
                    onCompleteUserInfoResult(it)
                }
            }
        }
    }

    /**
     * A missing flag counts as false, so leaving the screen without a result keeps the user on the
     * list.
     */
    private fun onCompleteUserInfoResult(it: Bundle) {
        val hasCompletedInfo =
            it.getBoolean("user_information_completed_result", false)
        if (hasCompletedInfo) {
            goToPurchase()
        }
    }

    /**
     * Clearing the loading flag also hides the banner, because the banner is driven by that flag.
     * Any result under this key restarts purchaseOffer, whatever the bundle holds.
     */
    fun openCompleteMM12Info() {
        viewModel.resetLoading()
        findNavController().navigateWithResult(CompletePersonalInfoFragment.newInstance(CompleteInfoFromScreen.PURCHASE)) {
            requestKey = "COMPLETE_INFO_CLOSED"
            setResultListener {
                purchaseOffer()
            }
        }
    }

    private fun navigateToLogin() {
        // The login screen receives the validity of the selected offer.
        findNavController().navigateWithResult(InciteToLoginFragment.newInstance(viewModel.isSelectedOfferValid())) {
            requestKey = "REQUEST_LOGIN"
            setResultListener {
                onLoginResult(it)
            }
        }
    }

    /**
     * The result bundle is not read; the outcome comes from userViewModel. A logged-in user is
     * handed to the viewModel. With no user, an invalid selected offer goes to purchase, and
     * otherwise the offers are reloaded.
     */
    private fun onLoginResult(result: Bundle) {
        val user = userViewModel.userState.value
        if (user != null) {
            viewModel.onUserLoggedIn(user)
        } else if (!viewModel.isSelectedOfferValid()) {
            goToPurchase()
        } else {
            retryLoadOffers()
        }
    }

    /**
     * When the viewModel reports it unavailable, the device-linking screen opens first and its
     * result continues into onLinkDeviceResult. The early return stops the chain from continuing
     * before that screen answers.
     */
    private fun purchaseOffer() {
        if (!viewModel.isAvailable()) {
            findNavController().navigateWithResult(
                LinkDeviceFragment.create(
                    title = getString(provideTitle()),
                    nodeModifier = NodeModifier.PURCHASE,
                )
            ) {
                requestKey = "LINK_DEVICE"
                setResultListener {
                    onLinkDeviceResult()
                }
            }
            return
        }
        onLinkDeviceResult()
    }

    /**
     * Stops silently without a user. An invalid selected offer skips the profile check. For
     * example, a user with a first name but no photo is sent to complete their information.
     */
    fun onLinkDeviceResult() {
        val user = userViewModel.userState.value ?: return
        when {
            !viewModel.isSelectedOfferValid() -> goToPurchase()
            user.firstName != null && user.photo != null -> goToPurchase()
            else -> navigateToCompleteUserInfo()
        }
    }

    /**
     * No navigation happens when the viewModel finds no selected offer.
     */
    fun goToPurchase() {
        viewModel.findSelectedOffer()?.let {
            viewModel.setOfferItem(it)
            findNavController().navigateTo(OfferConfigurationFragment())
        }
    }

    private fun trackDisplayQuantity(tracker: EventTracker) {
        tracker.trackBatchValue(ValueEvent.DISPLAY_QUANTITY_COLLECTION)
    }

    /**
     * Clearing lastFailure before loading stops a later onViewCreated from re-reading the card for
     * an old failure. With NFC disabled, both the failure and the offers stay as they are.
     */
    private fun retryLoadOffers() {
        if (nfcManager.isNfcEnabled()) {
            lastFailure = null
            viewModel.loadOffers()
        }
    }

    companion object {
        private const val PRODUCT_MARKETING_TYPE = "PRODUCT_MARKETING_TYPE"
        private const val FROM_EC = "FROM_EC"

        /**
         * Only fromExternalCard and the product type go into the arguments. fromInit and useCache
         * reach only the selection screen.
         */
        fun newInstance(
            fromInit: Boolean = false,
            fromExternalCard: Boolean = false,
            productTalveLix: TalveLix = TalveLix.UNKNOWN,
            useCache: Boolean = false,
        ): Fragment {
            // Compared by identity: only the UNKNOWN instance routes to the product type selection
            // screen.
            return if (productTalveLix === TalveLix.UNKNOWN) {
                TalveLixSelectionFragment.newInstance(
                    fromInit,
                    fromExternalCard,
                    useCache
                )
            } else {
                OfferListFragment().apply {
                    arguments = bundleOf(
                        FROM_EC to fromExternalCard,
                        PRODUCT_MARKETING_TYPE to productTalveLix,
                    )
                }
            }
        }
    }

    // region Compose UI
    @Composable
    private fun SetContent() {
        // The banner appears under the list whenever the viewModel's loading flow is true.
        val uiState by viewModel.uiState.collectAsState()
        val showCompleteInfoBanner by viewModel.loading.collectAsState()
        OfferListScreen(
            state = uiState,
            onOfferClick = ::selectOffer,
            onAction = ::onClickHowToBuyTicket,
            onUserContractsClick = viewModel::trackPurchaseCohabitationEvent,
        )
        if (showCompleteInfoBanner) {
            InfoCard(
                IconsR.drawable.ic_complete_info,
                getString(R.string.complete_mm12_info_title),
                getString(R.string.complete_mm12_info_message),
                stringResource(DesignR.string.complete_info_action),
                Modifier.padding(SpacingTokens.spacingMd.resolveSpacing()),
                ::openCompleteMM12Info,
            )
        }
    }
    // endregion
}
