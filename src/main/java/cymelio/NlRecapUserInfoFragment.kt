/*
 * Shows a summary of the identity, address and contact data held in an activity-scoped
 * CymeLioViewModel before a subscription continues. onViewCreated sets up the header, the edit
 * entry points and the buttons, then observeViewModel subscribes to the form state flow, the
 * confirm and error events, the age status and, through observeContractEvents, the delegate's
 * loading and save/cancel results. Edit buttons either pop back to an earlier form fragment or,
 * when the online-edit flag is set, open a web page whose success return URL triggers a profile
 * update. Confirming hands off to the view model, whose confirm event opens the payment screen,
 * while back navigation offers to save or discard the draft.
 */
package cymelio

import app.feature.modules.navigateToFragment as navigateToFeatureFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.autoclear.newAutoCleared
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.nfc.ui.BaseNavigationFragment
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.formatWithPattern
import app.util.getDimenPixelOffset
import app.util.hideSoftKeyboard
import app.util.isFeatureEnabled
import analytics.EventTracker
import analytics.event.ClickEvent
import coil.load
import coil.transform.CircleCropTransformation
import common.R as CommonR
import databinding.NlRecapUserInfoFragmentBinding
import app.ticket.binding.bindHeaderDelegate
import hint.clipToRoundedOutline
import kotlinx.coroutines.launch
import nl.dortazo.LineDirection
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import nl.dortazo.showSaveSubscriptionDialog
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.LanlaLinPaymentFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import phone.mask.formatForDisplay
import app.userinfo2.Civility
import resources.R
import app.tracking2.TrackingEvent as NlTrackingEvent
import app.feature.modules.navigateToFragment

/**
 * Screen that displays the recap of the user's personal information prior to
 * continuing the subscription
 */
class NlRecapUserInfoFragment : BaseNavigationFragment() {
    /**
     * Assigned in onCreateView, before onViewCreated and any observer reads it.
     */
    private var binding: NlRecapUserInfoFragmentBinding by newAutoCleared()

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for this type
     * through activityViewModel gets this same instance and its form state.
     */
    private val viewModel: CymeLioViewModel by activityViewModel()

    override fun provideTitle() = R.string.nl_recap_user_info_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // attachToRoot is false because the fragment manager attaches the returned root, which is
        // the ScrollView the signature declares.
        return NlRecapUserInfoFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun hasToolbar(): ToolbarConfig? {
        // The toolbar's up arrow goes through navigateBack, so it shows the same save/discard
        // dialog as the system back button; if the base class gives no toolbar, null is returned
        // unchanged.
        return super.hasToolbar()?.also { configuration ->
            configuration.navigationClickListener = View.OnClickListener { navigateBack(this, it) }
        }
    }

    override fun onBackPressed(): Boolean {
        // The first callback saves the draft and the second discards it; leaving the screen then
        // depends on the delegate's result events handled in showOutcomeToast and
        // showOutcomeMessage.
        context?.showSaveSubscriptionDialog(
            { saveDraftAndLeave(this) },
            { discardAndLeave(this) }
        )

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootContainer.applyNavBarPadding()

        viewModel.onArriveRecap()
        // report onboarding step
        viewModel.step = OnboardingStep.CONFIRM_USER_INFO

        binding.nlHeader.bindHeaderDelegate(viewModel.delegate)

        // Every observer below is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed, even if the fragment instance is kept.
        observeViewModel(viewModel)
        binding.infoContainer.clipToRoundedOutline(
            getDimenPixelOffset(R.dimen.nl_recap_corner_radius)
        )

        binding.editPicture.hideSoftKeyboard()

        binding.userInfo.hideSoftKeyboard()
        binding.userAddress.hideSoftKeyboard()
        binding.userMail.hideSoftKeyboard()

        // when enabled, the profile is edited on the web page instead of field by field
        val showDefaultEditPoints = context?.isFeatureEnabled(R.bool.nl_edit_profile_online) != true

        // Example: with the flag on, showDefaultEditPoints is false, so editGroup is GONE and
        // editProfile is VISIBLE; with no context the comparison != true gives true, and the
        // per-field edit group shows.
        binding.editGroup.visibility =
            if (showDefaultEditPoints) View.VISIBLE else View.GONE
        binding.editProfile.visibility =
            if (showDefaultEditPoints) View.GONE else View.VISIBLE

        binding.editProfile.setOnClickListener {
            openPersonalInfoPage(this, it)
        }

        // The per-field buttons return to the earlier form fragment named by its class rather than
        // opening a new editor, so edits land in the shared view model the recap reads.
        binding.editPicture.setOnClickListener {
            openPhotoEditor(this, it)
        }

        binding.leftIcon.setOnClickListener {
            openNameEditor(this, it)
        }

        binding.iconImage.setOnClickListener {
            openAddressEditor(this, it)
        }

        binding.rightIcon.setOnClickListener {
            openMailEditor(this, it)
        }

        binding.confirm.setOnClickListener {
            onSoldeNixClicked(this, it)
        }

        binding.backToHome.setOnClickListener {
            closeScreen(this, it)
        }
    }

    private fun observeViewModel(viewModel: CymeLioViewModel) {
        // The collecting coroutine runs in the view's lifecycle scope and is cancelled with the
        // view; each emitted state rebinds the photo and all three text blocks.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.formState.collect { state ->
                val formattedDate = state.birthDate.value?.formatWithPattern("dd-MM-yyyy")

                // The photo is drawn circle-cropped by the Coil transformation.
                binding.userPicture.load(state.photo) {
                    transformations(CircleCropTransformation())
                }

                viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
                    applyLoadingState(this@NlRecapUserInfoFragment, isLoading)
                }

                // The identity string takes three arguments: a civility label, the first and last
                // name joined by a space, and a gendered "born on" phrase. Example: Civility.M
                // gives civility_mr and born_on_male; any other value, null included, gives an
                // empty label and the neutral born_on.
                binding.userInfo.text = getString(
                    R.string.nl_recap_user_info_identity,
                    when (state.civility.value) {
                        Civility.M -> getString(R.string.civility_mr)
                        Civility.F -> getString(R.string.civility_mrs)
                        else -> ""
                    },
                    "${state.firstName.value} ${state.lastName.value}",
                    when (state.civility.value) {
                        Civility.M -> getString(R.string.born_on_male, formattedDate)
                        Civility.F -> getString(R.string.born_on_female, formattedDate)
                        else -> getString(R.string.born_on, formattedDate)
                    }
                )

                binding.userAddress.text = getString(
                    R.string.nl_recap_user_info_address,
                    state.street.value,
                    state.postalCode.value,
                    state.city.value
                )

                // The email is passed as stored, while the mobile number goes through
                // formatForDisplay first.
                binding.userMail.text = getString(
                    R.string.nl_recap_user_info_contact,
                    state.email,
                    state.mobileNumber.value.formatForDisplay()
                )
            }
        }

        // A one-shot confirm event, produced after confirmUserInfo, opens the payment screen.
        viewModel.confirmEventsLive.observeEvent(viewLifecycleOwner) {
            navigateToNextScreen(this, it)
        }

        viewModel.errorLiveLive.observeEvent(viewLifecycleOwner) { message ->
            showErrorToast(this, message)
        }

        // The age status decides whether the minor header or the confirm button is shown, through
        // updateMinorVisibility.
        viewModel.ageStatus.observe(viewLifecycleOwner) { direction ->
            updateMinorVisibility(this@NlRecapUserInfoFragment, direction)
        }
        // observe the events exposed by the subscription contract delegate
        viewModel.observeContractEvents()
    }

    /**
     * applyLoadingState and onLoadingChanged both forward to updateLoadingVisibility, so the view
     * model's loadingLive and the delegate's loading drive the same views, and the last emission
     * wins.
     */
    private fun applyLoadingState(
        fragment: NlRecapUserInfoFragment,
        isLoading: Boolean
    ) {
        fragment.updateLoadingVisibility(isLoading)
    }

    /**
     * The info container and the progress group always take opposite visibility.
     */
    private fun updateLoadingVisibility(isLoading: Boolean) {
        binding.infoContainer.visibility =
            if (isLoading) View.GONE else View.VISIBLE
        binding.nlRecapProgress.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        binding.loadingText.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    private fun navigateBack(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        fragment.onBackPressed()
    }

    private fun openPersonalInfoPage(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        // Opens the web view fragment by class name with a title, the registration URL from the
        // view model, and the two return URLs that end the web flow; the result holder is set up
        // in configureFeatureNavigation.
        fragment.findNavController().navigateToFragment(
            "com.is.android.views.base.BaseContentWebViewFragment",
            bundleOf(
                "INTENT_TITLE" to R.string.nl_recap_user_info_title,
                "INTENT_HTML" to fragment.viewModel.registrationInfosUrl,
                "HAS_REQUEST" to true,
                "RETURN_URLS_LIST" to listOf(
                    "/liberte-plus/souscription/informations-personnelles/success",
                    "/liberte-plus/souscription/informations-personnelles/cancel"
                )
            ),
            fragmentResultListener = { holder ->
                configureFeatureNavigation(
                    fragment,
                    holder
                )
            }
        )
    }

    private fun configureFeatureNavigation(
        fragment: NlRecapUserInfoFragment,
        navHolder: NavigationController.FragmentResultHolder
    ) {
        // The request key matches the HAS_REQUEST flag in the bundle, and the result bundle is
        // handed to handleReturnUrl.
        navHolder.requestKey = "HAS_REQUEST"
        navHolder.setResultListener { resultBundle ->
            fragment.handleReturnUrl(resultBundle)
        }
    }

    /**
     * Only the success return URL triggers onProfileUpdateRequested; the cancel URL or a missing
     * BACK_FROM_URL value (null) changes nothing.
     */
    private fun handleReturnUrl(it: Bundle)  {
        val returnUrl = it.getString("BACK_FROM_URL")
        if (returnUrl == "/liberte-plus/souscription/informations-personnelles/success") {
            viewModel.onProfileUpdateRequested()
        }
    }

    private fun navigateToNextScreen(
        fragment: NlRecapUserInfoFragment,
        it: Unit
    ) {
        // Pushes a new LanlaLinPaymentFragment; the Unit argument from the event carries no data.
        fragment.findNavController().navigateTo(
            LanlaLinPaymentFragment()
        )
    }

    /**
     * Shows the generic error text whatever message the event carries.
     */
    private fun showErrorToast(
        fragment: NlRecapUserInfoFragment,
        it: String
    ) {
        Toast.makeText(
            fragment.requireContext(),
            fragment.getString(CommonR.string.generic_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Example: MINOR_UNDER_15 shows the header and backToHome and hides confirm; any other
     * direction, null included, hides the header and backToHome and shows confirm.
     */
    private fun updateMinorVisibility(
        fragment: NlRecapUserInfoFragment,
        h: LineDirection?
    ) {
        val isVisible = (h == LineDirection.MINOR_UNDER_15)

        fragment.binding.headerBinding.root.visibility =
            if (isVisible) View.VISIBLE else View.GONE

        fragment.binding.confirm.visibility =
            if (!isVisible) View.VISIBLE else View.GONE

        fragment.binding.backToHome.visibility =
            if (!isVisible) View.GONE else View.VISIBLE
    }

    private fun onLoadingChanged(
        fragment: NlRecapUserInfoFragment,
        b1: Boolean
    ) {
        fragment.updateLoadingVisibility(b1)
    }

    private fun showOutcomeToast(
        fragment: NlRecapUserInfoFragment,
        it: Boolean
    ) {
        // On success the screen navigates back before the toast shows; on failure it stays. With
        // no attached context, neither the navigation nor the toast happens.
        fragment.context?.let { context ->
            val messageRes = if (it) {
                fragment.findNavController().navigateBack()
                R.string.nl_dortazo_save_success
            } else {
                R.string.nl_dortazo_save_error
            }
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showOutcomeMessage(
        fragment: NlRecapUserInfoFragment,
        c: Boolean
    ) {
        // Same flow as showOutcomeToast, but for the result of cancelling the draft.
        fragment.context?.let { context ->
            val messageRes = if (c) {
                fragment.findNavController().navigateBack()
                R.string.nl_dortazo_cancel_success
            } else {
                R.string.nl_dortazo_cancel_error
            }
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveDraftAndLeave(
        fragment: NlRecapUserInfoFragment
    ) {
        // The view model's own scope is passed, so the save outlives this fragment's view and ends
        // only when the view model is cleared.
        fragment.viewModel.saveSubscription(fragment.viewModel.viewModelScope)
    }

    private fun discardAndLeave(
        fragment: NlRecapUserInfoFragment
    ) {
        fragment.viewModel.cancelSubscription(fragment.viewModel.viewModelScope)
    }

    private fun openPhotoEditor(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        fragment.findNavController().popToFragmentClass(UserPhotoFragment::class.java)
    }

    private fun openNameEditor(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        fragment.findNavController().popToFragmentClass(CymeLioFragment::class.java)
    }

    private fun openAddressEditor(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        fragment.findNavController().popToFragmentClass(NlUserAddressFragment::class.java)
    }

    private fun openMailEditor(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        fragment.findNavController().popToFragmentClass(NlUserPhoneFragment::class.java)
    }

    /**
     * Confirmation is requested first, then a click is tracked under the payment-mean event, with
     * trackSoldeNixClick configuring the tracker.
     */
    private fun onSoldeNixClicked(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        fragment.viewModel.confirmUserInfo()
        fragment.viewModel.sdkTagManager.track(
            NlTrackingEvent.NL_CLICK_DL_PAYMENT_MEAN.value,
            ::trackSoldeNixClick
        )
    }

    /**
     * The created event and its click name both use the same personal-information subscription
     * tracking value.
     */
    private fun trackSoldeNixClick(track: EventTracker) {
        track.createMatomoEvent(
            NlTrackingEvent.INFORMATION_PERSONNELLES_SOUSCRIPTION_NL.value
        )
        track.configureMatomo(::trackMatomoEvent)
    }

    private fun trackMatomoEvent(matomo: ClickEvent) {
        matomo.setClickName(
            NlTrackingEvent.INFORMATION_PERSONNELLES_SOUSCRIPTION_NL.value
        )
    }

    private fun closeScreen(
        fragment: NlRecapUserInfoFragment,
        view: View
    ) {
        // Unlike the toolbar and the system back button, this leaves at once without the
        // save/discard dialog.
        fragment.findNavController().navigateBack()
    }

    /**
     * Called with the view model as receiver, so loading, saveResult and cancelResult are members
     * of that same instance through LanlaLinDelegate.
     */
    private fun LanlaLinDelegate.observeContractEvents() {
        loading.observe(viewLifecycleOwner) { b1 ->
            onLoadingChanged(this@NlRecapUserInfoFragment, b1)
        }

        saveResult.observeEvent(viewLifecycleOwner) { it ->
            showOutcomeToast(this@NlRecapUserInfoFragment, it)
        }

        cancelResult.observeEvent(viewLifecycleOwner) { c ->
            showOutcomeMessage(this@NlRecapUserInfoFragment, c)
        }
    }
}
