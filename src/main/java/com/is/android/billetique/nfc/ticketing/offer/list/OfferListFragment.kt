/*
 * Shows the ticketing offers available for the card and takes a tapped offer through login, device
 * linking and profile completion to a purchase summary or a personalisation screen. The view
 * starts with placeholder rows, then reroutes after a previous failure, resumes after a return
 * from login, or asks the view model to load offers, whose cardOffers stream feeds offerObserver.
 * The chosen offer is kept in viewModel.selectedOffer, and the isWaitingForLogin and
 * isWaitingForCompletion flags on sdkViewModel carry the flow across other screens until
 * onViewCreated or onUserStatusChanged picks it up. Failures are sent as analytics events and
 * turned into an inline message, a no-offers screen or an error view.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.extensions.displayErrorView
import com.`is`.android.billetique.nfc.common.fragments.SdkCoreFragment
import com.`is`.android.billetique.nfc.common.widgets.SpaceItemDecoration
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.ProductTalveLix
import com.`is`.android.billetique.nfc.databinding.OfferListFragmentBinding
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.passes.LinkCurrentDeviceFor
import com.`is`.android.billetique.nfc.models.routes.NavMode
import com.`is`.android.billetique.nfc.models.routes.PopMode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.sav.ui.passes.attachment.LinkCurrentDeviceFragment
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.CardAction
import app.cardreader2.CardReaderFragment
import com.`is`.android.billetique.nfc.ticketing.offer.authent.StifOfferAuthenticationFragment
import com.`is`.android.billetique.nfc.ticketing.offer.personalise.OfferPersonalisationFragment
import com.`is`.android.billetique.nfc.ticketing.offer.personalise.PersonalizeOfferModelView
import purchasesummary2.PurchaseSummaryFragment
import com.`is`.android.billetique.nfc.user.incompleted.PurchaseInfosMissingFragment
import app.util.bundleOf
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.hasFeatureFlag
import com.`is`.android.sharedextensions.setTalkbackFocus
import com.`is`.android.stif.authentication.models.StifUser
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.nooffers.NoOffersFragment
import ticketing.nooffers.NoOffersReason

class OfferListFragment : SdkCoreFragment<OfferViewModel>() {

    override val viewModel: OfferViewModel by viewModel()

    /**
     * Receives the list adapter's row callbacks: the info button opens a dialog, and tapping a row
     * starts the purchase flow for that offer.
     */
    private val adapterInteraction = object : OfferItemIteration {
        override fun onOfferInfoClicked(offer: ListOfferModel.ListOfferModelView) {
            // The replace strips the literal two-character sequence backslash-n from the
            // description, not real line breaks.
            displayInfo(
                com.`is`.android.stif.authentication.R.drawable.stif_suthentication_ic_info_outline,
                offer.label,
                offer.description.replace("\\n", "")
            )
        }

        override fun onOfferItemClicked(offer: ListOfferModel.ListOfferModelView) {
            // The selection is stored before any navigation so the later steps and callbacks can
            // read it back.
            viewModel.selectedOffer = offer
            // The offer goes straight to the summary only when the login prompt is off and the
            // offer needs no authentication. Otherwise a signed-in user goes through device
            // linking and then processPurchaseFlow, and with no user inciteToLogin runs. For
            // example, with the prompt off, requiresAuth true and no user, the login screen opens.
            if (!resources.getBoolean(R.bool.ticketing_incite_to_login) && !offer.offer.requiresAuth) {
                showPurchaseSummary()
            } else {
                userViewModel.currentUser.value?.let { user ->
                    navigateToLinkDevice {
                        processPurchaseFlow(user)
                    }
                } ?: inciteToLogin()
            }
        }
    }

    private lateinit var binding: OfferListFragmentBinding
    private lateinit var adapter: OfferAdapter

    private val offerObserver: Observer<List<StifTicketingOffer>> = Observer { offers ->
        if (offers.isEmpty()) {
            // An empty result replaces this screen with the no-offers screen and leaves the list
            // untouched.
            replace(NoOffersFragment.newInstance(NoOffersReason.NO_OFFERS))
            return@Observer
        }
        // The scroll position is saved before submitting and restored in the commit callback, once
        // the diff has been applied.
        val listState = binding.offerShimmerRecyclerView.layoutManager?.onSaveInstanceState()
        // A footer row is appended after the offers, so three offers give a four-item list.
        adapter.submitList(offers.map {
            // If the fragment has no context, the whole observer returns: nothing is submitted and
            // the NFC adapter is not released.
            context?.let { ctx ->
                ListOfferModel.ListOfferModelView(1, ctx, it)
            } ?: return@Observer
        } + ListOfferModel.FooterInfo) {
            binding.offerShimmerRecyclerView.layoutManager?.onRestoreInstanceState(listState)
            // This clears the loading description set in onViewCreated, so TalkBack stops
            // announcing the loading state.
            binding.offerList.contentDescription = null
        }
        releaseNfcAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here, before onCreateView attaches it to the RecyclerView, and it
        // gets openTicketAndFares as its footer link action.
        adapter = OfferAdapter(adapterInteraction, ::openTicketAndFares, this)
        track()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OfferListFragmentBinding.inflate(inflater, container, false).apply {
            // Data binding needs a lifecycle owner for any LiveData-bound expressions in the
            // layout.
            lifecycleOwner = this@OfferListFragment
            offerShimmerRecyclerView.run {
                adapter = this@OfferListFragment.adapter
                addItemDecoration(SpaceItemDecoration(dp2px(requireContext(), 1)))
            }
            // Seven shimmer placeholders are shown until offerObserver replaces them with real
            // rows.
            this@OfferListFragment.adapter.submitList(
                listOf(
                    ListOfferModel.Loading, ListOfferModel.Loading, ListOfferModel.Loading, ListOfferModel.Loading,
                    ListOfferModel.Loading, ListOfferModel.Loading, ListOfferModel.Loading
                )
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is removed after the success message so the message does not show again when
        // the view is rebuilt from the same arguments.
        if (arguments?.getBoolean(FROM_INIT_ARGS, false) == true) {
            showInstallSuccess()
            arguments?.remove(FROM_INIT_ARGS)
        }
        when {
            // A stored failure has priority over login resumption and normal loading.
            lastFailure != null -> handleError()
            // Back from login without a user: an offer that needs no authentication can still be bought
            sdkViewModel.isWaitingForLogin && userViewModel.currentUser.value == null && (viewModel.selectedOffer?.offer?.requiresAuth != true) -> {
                // If no offer was selected, the screen falls back to a normal load.
                viewModel.selectedOffer?.let { showPurchaseSummary() } ?: loadOffers()
            }
            else -> loadOffers()
        }
        binding.offerList.apply {
            contentDescription = requireContext().getString(viewModel.loadingA11y)
            setTalkbackFocus()
        }
    }

    /**
     * A lost card, a communication error or an invalid card type sends the user to the card reader
     * with the LOAD_OFFERS action. Any other failure retries the load.
     */
    private fun handleError() {
        when (lastFailure?.failure) {
            FailureCode.CARD_LOST_ERROR,
            FailureCode.CARD_COMMUNICATION_ERROR,
            FailureCode.CARD_INVALID_TYPE_ERROR -> replace(CardReaderFragment.newInstance(cardAction = CardAction.LOAD_OFFERS))
            else -> loadOffers()
        }
    }

    private fun inciteToLogin() {
        // This does nothing if no offer is selected.
        val offer = viewModel.selectedOffer ?: return
        // The flag is read again in onUserStatusChanged and onViewCreated when the user comes back
        // from authentication.
        sdkViewModel.isWaitingForLogin = true
        navigate(StifOfferAuthenticationFragment.newInstance(offer.offer.requiresAuth))
    }

    private fun processPurchaseFlow(user: StifUser) {
        val offer = viewModel.selectedOffer ?: return
        // An offer that needs authentication also needs both a birth date and a photo on the
        // profile. Otherwise the user is sent to complete it.
        when {
            !offer.offer.requiresAuth -> showPurchaseSummary()
            user.birthDate != null && user.photo != null -> showPurchaseSummary()
            else -> requestCompleteProfile()
        }
    }

    private fun navigateToLinkDevice(afterDeviceLink: () -> Unit) {
        // The device-link screen is shown only when linking is enabled for this context and the
        // card is not external. Its "LINK_DEVICE" result runs the continuation, and in the other
        // case the continuation runs at once.
        if (viewModel.isDeviceLinkEnabled(context) && !viewModel.isEC) {
            findNavController().navigateWithResult(
                LinkCurrentDeviceFragment.newInstance(
                    getString(R.string.ticketing_se_title),
                    LinkCurrentDeviceFor.PURCHASE
                )
            ) {
                setRequestKey("LINK_DEVICE")
                result {
                    afterDeviceLink()
                }
            }
        } else {
            afterDeviceLink()
        }
    }

    private fun showPurchaseSummary() {
        // This returns silently without a context or a selected offer.
        val ctx = context ?: return
        val offer = viewModel.selectedOffer ?: return
        val preselectedOffer = offer.toFormattedOffer()
        // An offer that needs configuration opens personalisation with the quantity currently
        // chosen in its selector, not the summary.
        if (!offer.requiresConfig) {
            navigate(PurchaseSummaryFragment.newInstance(preselectedOffer))
        } else {
            val model = PersonalizeOfferModelView(offer.quantitySelector.get(), ctx, offer.offer)
            navigate(OfferPersonalisationFragment.newInstance(model))
        }
    }

    private fun loadOffers() {
        // When NFC is off, nothing is loaded and the placeholders stay.
        if (nfcManager.isNfcEnabled()) {
            // Clearing the failure stops the next onViewCreated from sending the user back into
            // handleError.
            lastFailure = null
            // The observer is tied to the view lifecycle, so list updates stop when the view is
            // destroyed.
            viewModel.cardOffers.observe(viewLifecycleOwner, offerObserver)
            viewModel.loadOffers()
        }
    }

    override fun onUserStatusChanged(user: StifUser?) {
        super.onUserStatusChanged(user)
        when {
            // The flag is cleared first so later status changes do not start the flow again. A
            // null user, meaning login was abandoned, is handled by onViewCreated instead.
            sdkViewModel.isWaitingForLogin -> {
                sdkViewModel.isWaitingForLogin = false
                if (user != null) {
                    navigateToLinkDevice {
                        requestCompleteProfile()
                    }
                }
            }
            sdkViewModel.isWaitingForCompletion -> {
                // The completion flag stays set until the user has both a birth date and a photo,
                // so each later status change checks again.
                if (user?.birthDate != null && user.photo != null) {
                    showPurchaseSummary()
                    sdkViewModel.isWaitingForCompletion = false
                }
            }
        }
    }

    private fun requestCompleteProfile() {
        val user = userViewModel.currentUser.value ?: return
        // Profile data is required only when the current offer needs authentication. Otherwise the
        // user goes straight to the summary.
        if (viewModel.requiresAuthForCurrentOffer() &&
            (user.birthDate == null || user.photo == null)
        ) {
            sdkViewModel.isWaitingForCompletion = true
            navigate(PurchaseInfosMissingFragment())
        } else {
            showPurchaseSummary()
        }
    }

    /**
     * Every failure is tracked before handling. An invalid card type shows an inline message and a
     * disabled-pass event, a full card opens the no-offers screen, and a network failure opens an
     * error view that pops to the top. Everything else is left to the superclass.
     */
    override fun handleError(error: TicketingFailure) {
        trackErrors(error.failure)
        when (error.failure) {
            FailureCode.CARD_INVALID_TYPE_ERROR -> {
                setErrorMessage(R.string.no_offers_invalid)
                viewModel.sdkTagManager.track(Events.DISPLAY_DISABLED_PASS.value) {
                    batch { }
                }
            }
            FailureCode.CARD_FULL -> {
                replace(NoOffersFragment.newInstance(NoOffersReason.CARD_FULL))
            }
            FailureCode.UNAVAILABLE_NETWORK -> {
                displayErrorView(
                    TicketingError(error.failure.name, error.cause.name),
                    currentState,
                    PopMode.TOP,
                    NavMode.NAVIGATE
                )
            }
            else -> super.handleError(error)
        }
    }

    private fun setErrorMessage(errorMessage: Int) {
        binding.errorMessage.text = getString(errorMessage)
        // The list is hidden so only the error message is shown.
        binding.offerList.visibility = View.GONE
        binding.errorMessage.visibility = View.VISIBLE
    }

    /**
     * This maps a failure to one analytics event, which is sent to both the matomo and solraren
     * trackers. Failures that are not mapped give null and send nothing. For example,
     * BACKEND_REQUEST_TIMEOUT gives the backend-error event, and CARD_FULL gives the RCE variant
     * when isEC is true.
     */
    private fun trackErrors(failure: FailureCode) {
        failure.let {
            when (it) {
                FailureCode.CARD_INVALID_TYPE_ERROR,
                FailureCode.SIS_INVALID_CARD -> SolrarenEvents.TICKETINGERROR_OFFER_INVALID_PASS
                FailureCode.CARD_FULL -> if (viewModel.isEC) {
                    SolrarenEvents.TICKETINGERROR_RCE_LOADING_PASS_FULL
                } else {
                    SolrarenEvents.TICKETINGERROR_LOADING_PASS_FULL
                }
                FailureCode.CARD_ENVIRONMENT_EXPIRED -> SolrarenEvents.TICKETINGERROR_OFFER_EXPIRED_PASS
                FailureCode.TOO_MANY_REQUESTS -> SolrarenEvents.TICKETINGERROR_OFFER_RATE_LIMITING

                FailureCode.SIS_ERROR -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_COMMUNICATION_ERROR -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_SERVER_ERROR -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_CLIENT_ERROR -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_HANDSHAKE_ERROR -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_REDIRECTION_ERROR -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_PAGE_NOT_FOUND -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_PROXY_AUTHENTICATION_REQUIRED -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_MOVED_PERMANENTLY -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_REQUEST_TIMEOUT -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_SERVICE_UNAVAILABLE -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR
                FailureCode.BACKEND_PENDING_OPERATION -> SolrarenEvents.TICKETINGERROR_OFFER_BACKEND_ERROR

                FailureCode.UNKNOWN -> SolrarenEvents.TICKETINGERROR_OFFER_UNKNOWN_ERROR
                else -> null
            }?.value
        }?.let {
            viewModel.sdkTagManager.track(it) {
                matomo { }
                solraren { }
            }
        }
    }

    private fun track() {
        // This sends the products-display event once for each fragment creation, from onCreate.
        viewModel.sdkTagManager.track {
            batch(Events.DISPLAY_PRODUCTS.value)
        }
    }

    private fun openTicketAndFares() {
        // The URL is taken from resources, so each build configuration can point to its own page.
        val ticketAndFaresUrl = resources.getString(R.string.purchase_page_tickets_and_fares_url)
        viewModel.openBrowserUseCase(requireContext(), ticketAndFaresUrl)
    }

    override fun provideTitle(): Int {
        return R.string.ticketing_offers_screen_title
    }

    /**
     * The screen declares that it needs NFC.
     */
    override val requiresNfc: Boolean
        get() = true

    companion object {
        const val FROM_INIT_ARGS = "FROM_INIT_ARGS"
        const val FROM_EC = "FROM_EC"
        const val PRODUCT_MARKETING_TYPE = "PRODUCT_MARKETING_TYPE"

        /**
         * When the feature flag is on and no product type was given, this returns the type
         * selection screen, with only the two booleans, instead of this fragment. Callers
         * therefore get a Fragment, not always an OfferListFragment.
         */
        fun newInstance(
            fromInitialization: Boolean = false,
            fromExternalCard: Boolean = false,
            productTalveLix: ProductTalveLix = ProductTalveLix.UNKNOWN,
            context: Context
        ): Fragment = run {
            if (context.hasFeatureFlag(R.bool.enable_bzf) && productTalveLix == ProductTalveLix.UNKNOWN) {
                TalveLixSelectionFragment.newInstance(fromInitialization, fromExternalCard)
            } else {
                OfferListFragment().apply {
                    arguments = bundleOf(
                        FROM_INIT_ARGS to fromInitialization,
                        FROM_EC to fromExternalCard,
                        PRODUCT_MARKETING_TYPE to productTalveLix
                    )
                }
            }
        }
    }
}
