/*
 * Shows the support outcome for one purchase history entry. The entry comes from the fragment
 * arguments and is handed to the view model for analysis, while a spinner group stands in for the
 * result card. Each view model event then either fills the single card (top-right image, icon, two
 * text views, one action button) or navigates away. The card's button sends the user onward: to
 * the root, a refund form, help, the ticketing home or a refill screen. The binding must exist
 * before onViewCreated runs, so onCreateView has to come first; without an entry the screen pops
 * straight to root.
 */
package app.support

import app.nfc.ui.navigate
import app.nfc.ui.replace
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.Observer
import app.bottombar.NavigationController
import app.commonresources.CommonStringIds
import app.core.result.observeEvent
import app.help.HelpFragment
import app.ineligibility.OnboardingDestinations
import app.mobility.support.SupportType
import app.altetro.refill.AltetroRefillFragment
import app.nfc.ui.BaseNavigationFragment
import app.resources3.IdIds
import app.ticketing.ui.TicketingViewMessage
import app.ui.binding5.ScrollContentBinding2
import app.util.bundleOf
import app.util.fromHtml2
import app.util.getColorStateList
import app.util.getDimenPixelOffset
import app.util.getDrawableFromFragment
import com.NorreTroFragment
import design.compose.common.ColorTokens
import hint.RoundedOutlineProviders
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchasehistory.PurchaseHistoryEntry

class SupportFragment : BaseNavigationFragment() {

    /**
     * Assigned only in onCreateView and read by every handler below; being lateinit, any access
     * before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: app.ui.binding5.ScrollContentBinding2

    companion object {

        /**
         * Stores the entry under the key "item", the same key onViewCreated reads back with
         * getParcelable. If the two keys differ, the read yields null and the screen immediately
         * pops to root.
         */
        fun newInstance(item: PurchaseHistoryEntry): SupportFragment {
            val fragment = SupportFragment()
            fragment.arguments = bundleOf("item" to item)
            return fragment
        }

    }
    /**
     * Resolved through Koin's viewModel delegate, so the instance is kept across configuration
     * changes of this fragment.
     */
    private val viewModel: SavPurchaseAnalysisViewModel by viewModel()

    override fun provideTitle(): Int = app.resources6.StringIds2.screenTitle

    /**
     * Clears the navigation back stack; every button labelled with returnButtonText ends up here
     * through one of the small returnToRoot wrappers.
     */
    override fun backToRoot() {
        findNavController().clearBackStack()
    }

    /**
     * Returns the ScrollView root and, as a required side effect, sets binding before
     * onViewCreated touches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        binding = ScrollContentBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.footer.text = getString(app.resources6.StringIds2.footerText)
        // A missing or unreadable entry falls through to the run branch below; in that case no
        // observers are attached and analysis never starts.
        arguments?.getParcelable<PurchaseHistoryEntry>("item")?.let { item ->
            viewModel.analysePurchase(item)
            // Loading switches between the spinner group and the result card.
            viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading -> updateLoadingState(isLoading) })
            // Each stream from here on is bound to exactly one handler, and only the latest card
            // written wins because all handlers share the same views and button.
            viewModel.deliveredOperationLiveData.observeEvent(viewLifecycleOwner) { unit -> showNfcDisabledDialog(unit) }
            viewModel.pendingRefundOutput.observeEvent(viewLifecycleOwner) { unit -> showNfcSettingsDialog(unit) }
            viewModel.refundLiveData.observeEvent(viewLifecycleOwner) { unit -> showNfcHelpDialog(unit) }
            viewModel.messageLiveData.observeEvent(viewLifecycleOwner) { message -> showSupportMessageView(message) }
            viewModel.cardErrorLiveData.observeEvent(viewLifecycleOwner) { unit -> showSupportDetailView(unit) }
            // Both this stream and pendingRefundMutableLiveData replace the screen with a
            // RefundFormFragment.
            viewModel.cancelOperationLiveData.observeEvent(viewLifecycleOwner) { unit -> replaceWithMain(unit) }
            viewModel.supportSelectedLiveData.observeEvent(viewLifecycleOwner) { supportType -> showSupportTypeDialog(supportType) }
            viewModel.supportSelectionLiveData.observeEvent(viewLifecycleOwner) { pair -> showDisabledServicesDialog(pair) }
            viewModel.pendingRefundLiveData.observeEvent(viewLifecycleOwner) { unit -> showTicketingSetupDialog(unit) }
            viewModel.pendingRefundMutableLiveData.observeEvent(viewLifecycleOwner) { unit -> replaceWithMainAfterSetup(unit) }
            viewModel.supportLiveDataSelected.observeEvent(viewLifecycleOwner) { supportType -> showSupportUnavailableDialog(supportType) }
            viewModel.externalCardLiveData.observeEvent(viewLifecycleOwner) { supportType -> showSupportContactDialog(supportType) }
            viewModel.multipleSupportsLiveData.observeEvent(viewLifecycleOwner) { pair -> showEnabledServicesDialog(pair) }
            viewModel.pendingSupportLiveData.observeEvent(viewLifecycleOwner) { supportType -> navigateToSavingsSupport(supportType) }
            viewModel.operationDoneLiveData.observeEvent(viewLifecycleOwner) { unit -> navigateUpFromSupport(unit) }
            // Clipping to the outline rounds the card's corners; the radius is the pixel offset of
            // the IdIds.idSlot8 dimension.
            binding.layout.clipToOutline = true
            binding.layout.outlineProvider = RoundedOutlineProviders.createRoundRectOutline(getDimenPixelOffset(IdIds.idSlot8))
        } ?: run {
            NavigationController.popToRootFragment(findNavController())
        }
    }

    /**
     * Exactly one of group and layout is visible at a time: true shows group and hides layout,
     * false does the reverse. The label text is reset on every call.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        binding.group.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.label.text = getString(app.resources6.StringIds2.loadingText)
        binding.layout.visibility = if (!isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Fills the message area with the given content and binds the action button to [onClick].
     */
    fun showMessage(
        message: TicketingViewMessage,
        onClick: () -> Unit,
        topRightIcon: Int = app.resources4.DrawableIds.defaultTopRightIcon,
        topRightIconTintRes: Int? = null,
        buttonText: Int = CommonStringIds.defaultButtonText
    ) {
        // showMessage is the shared filler for most event handlers; only showSupportMessageView
        // and showSupportDetailView write the card themselves.
        binding.image.setImageResource(topRightIcon)
        // A null tint resource, or a detached fragment with no context, sets imageTintList to
        // null. This clears a tint left by an earlier card, which matters because only
        // showEnabledServicesDialog passes a tint.
        binding.image.imageTintList = topRightIconTintRes?.let { tintRes ->
            context?.let { getColorStateList(it, tintRes) }
        }
        binding.icon.setImageDrawable(message.icon)
        // The message title goes into the subtitle view and the description into the title view.
        binding.subtitle.text = message.title
        binding.title.text = message.description
        binding.actionButton.text = getString(buttonText)
        // setOnClickListener keeps a single listener, so each new card replaces the previous
        // button action.
        binding.actionButton.setOnClickListener { onClick() }
    }

    /**
     * The support type is not consulted; every event opens the SAV onboarding target.
     */
    private fun navigateToSavingsSupport(supportType: SupportType) {
        navigate(OnboardingDestinations.newInstance(OnboardingDestinations.Companion.Target.SAV))
    }

    /**
     * Pops to root like the missing-argument branch in onViewCreated, rather than clearing the
     * stack as backToRoot does.
     */
    private fun navigateUpFromSupport(unit: Unit?) {
        NavigationController.popToRootFragment(findNavController())
    }

    private fun replaceWithMain(unit: Unit?) {
        replace(RefundFormFragment())
    }

    private fun replaceWithMainAfterSetup(unit: Unit?) {
        replace(RefundFormFragment())
    }

    /**
     * Same card shape as the next two handlers; they differ only in the icon, the strings and the
     * top-right image.
     */
    private fun showNfcDisabledDialog(unit: Unit?) {
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot64),
                getString(app.resources6.StringIds2.nfcDisabledTitle),
                getString(app.resources6.StringIds2.nfcDisabledMessage)
            ),
            { returnToRootAfterNfc() },
            app.resources4.DrawableIds.defaultTopRightIcon,
            null,
            app.resources6.StringIds2.returnButtonText
        )
    }

    private fun returnToRootAfterNfc() {
        backToRoot()
    }

    private fun showNfcSettingsDialog(unit: Unit?) {
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot67),
                getString(app.resources6.StringIds2.nfcSettingsTitle),
                getString(app.resources6.StringIds2.nfcSettingsMessage)
            ),
            { returnToRootAfterSettings() },
            app.resources4.DrawableIds.secondaryTopRightIcon,
            null,
            app.resources6.StringIds2.returnButtonText
        )
    }

    private fun returnToRootAfterSettings() {
        backToRoot()
    }

    private fun showNfcHelpDialog(unit: Unit?) {
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot67),
                getString(app.resources6.StringIds2.nfcHelpTitle),
                getString(app.resources6.StringIds2.nfcHelpMessage)
            ),
            { returnToRootAfterHelp() },
            app.resources4.DrawableIds.secondaryTopRightIcon,
            null,
            app.resources6.StringIds2.returnButtonText
        )
    }

    private fun returnToRootAfterHelp() {
        backToRoot()
    }

    /**
     * The template is chosen by type: SIM and HCE have their own, and every other type shares one.
     * Each template receives the name from getSupportTypeName.
     */
    private fun showSupportTypeDialog(supportType: SupportType) {
        val message = when (supportType) {
            SupportType.SIM -> {
                getString(app.resources6.StringIds2.simSupportTypeMessage, getSupportTypeName(supportType))
            }
            SupportType.HCE -> {
                getString(app.resources6.StringIds2.hceSupportTypeMessage, getSupportTypeName(supportType))
            }
            else -> {
                getString(app.resources6.StringIds2.otherSupportTypeMessage, getSupportTypeName(supportType))
            }
        }
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot64),
                getString(app.resources6.StringIds2.supportTypeTitle),
                message
            ),
            { returnToRoot() },
            app.resources4.DrawableIds.defaultTopRightIcon,
            null,
            app.resources6.StringIds2.returnButtonText
        )
    }

    private fun returnToRoot() {
        backToRoot()
    }

    /**
     * pair.first is joined with the default ", " separator and its last comma becomes " et". For
     * example, [SIM, HCE] gives "simSubtitle, hceLabel", then "simSubtitle et hceLabel". The
     * subtitle of pair.second fills two placeholders. An empty list yields an empty string, and
     * one element is left unchanged.
     */
    private fun showDisabledServicesDialog(pair: Pair<List<SupportType>, SupportType>) {
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot64),
                getString(app.resources6.StringIds2.supportTypeTitle),
                getString(
                    app.resources6.StringIds2.disabledServicesMessage,
                    replaceLastCommaWithEt(pair.first.joinToString { describeSupportType(it) }),
                    getSupportTypeSubtitle(pair.second),
                    getSupportTypeSubtitle(pair.second)
                )
            ),
            { openHelpScreen() },
            app.resources4.DrawableIds.defaultTopRightIcon,
            null,
            app.resources6.StringIds2.helpButtonText
        )
    }

    /**
     * Returns the same text as describeSupportTypeShort, so the disabled and enabled lists show
     * identical labels.
     */
    private fun describeSupportType(supportType: SupportType): CharSequence = getSupportTypeSubtitle(supportType)

    private fun openHelpScreen() {
        NavigationController.navigateToFragment(findNavController(), HelpFragment())
    }

    /**
     * The only handler that passes a tint, which showMessage applies to the tinted top-right icon.
     */
    private fun showEnabledServicesDialog(pair: Pair<List<SupportType>, SupportType>) {
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot64),
                getString(app.resources6.StringIds2.enabledServicesTitle),
                getString(
                    app.resources6.StringIds2.enabledServicesMessage,
                    replaceLastCommaWithEt(pair.first.joinToString { describeSupportTypeShort(it) }),
                    getSupportTypeSubtitle(pair.second)
                )
            ),
            { openHelpScreenAfterServices() },
            app.resources4.DrawableIds.tintedTopRightIcon,
            ColorTokens.topRightIconTint,
            app.resources6.StringIds2.helpButtonText
        )
    }

    private fun describeSupportTypeShort(supportType: SupportType): CharSequence = getSupportTypeSubtitle(supportType)

    private fun openHelpScreenAfterServices() {
        NavigationController.navigateToFragment(findNavController(), HelpFragment())
    }

    private fun showTicketingSetupDialog(unit: Unit?) {
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot64),
                getString(app.resources6.StringIds2.ticketingSetupTitle),
                getString(app.resources6.StringIds2.ticketingSetupMessage)
            ),
            { openNorreTro() },
            app.resources4.DrawableIds.secondaryTopRightIcon,
            null,
            app.resources6.StringIds2.ticketingButtonText
        )
    }

    private fun openNorreTro() {
        // Go back to an existing ticketing home screen if it is already in the stack
        if (findNavController().findFragmentIndex(NorreTroFragment::class.java) != -1) {
            findNavController().goBack()
        } else {
            // Otherwise a new ticketing home instance is pushed on top of this screen.
            NavigationController.navigateToFragment(findNavController(), NorreTroFragment())
        }
    }

    /**
     * Only delegates; the card itself is built in returnToRootScreen.
     */
    private fun showSupportUnavailableDialog(supportType: SupportType) {
        returnToRootScreen(supportType)
    }

    private fun returnToRootScreen(supportType: SupportType) {
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot64),
                getString(app.resources6.StringIds2.ticketingSetupTitle),
                getString(
                    app.resources6.StringIds2.supportUnavailableMessage,
                    getString(
                        when (supportType) {
                            // The label resource is chosen by type and resolved with getString
                            // before it is inserted into the unavailable message.
                            SupportType.SIM -> app.resources6.StringIds2.simSupportLabel
                            SupportType.HCE -> app.resources6.StringIds2.hceSupportLabel
                            else -> app.resources6.StringIds2.otherSupportLabel
                        }
                    )
                )
            ),
            { popToRootScreen() },
            app.resources4.DrawableIds.secondaryTopRightIcon,
            null,
            app.resources6.StringIds2.ticketingButtonText
        )
    }

    /**
     * Uses the base class's popToRoot rather than backToRoot.
     */
    private fun popToRootScreen() {
        popToRoot()
    }

    /**
     * HCE has its own contact template, while SIM and all other types share one; both receive the
     * detail text from getSupportTypeDetail.
     */
    private fun showSupportContactDialog(supportType: SupportType) {
        val message = if (supportType == SupportType.HCE) {
            getString(app.resources6.StringIds2.hceSupportContactMessage, getSupportTypeDetail(supportType))
        } else {
            getString(app.resources6.StringIds2.supportContactMessage, getSupportTypeDetail(supportType))
        }
        showMessage(
            TicketingViewMessage(
                getDrawableFromFragment(this, app.resources3.DrawableIds.drawableSlot64),
                getString(app.resources6.StringIds2.supportContactTitle),
                message
            ),
            { returnToRootAfterContact() },
            app.resources4.DrawableIds.defaultTopRightIcon,
            null,
            app.resources6.StringIds2.returnButtonText
        )
    }

    private fun returnToRootAfterContact() {
        backToRoot()
    }

    /**
     * Writes the card directly instead of going through showMessage, so imageTintList is left as
     * the previous card set it.
     */
    private fun showSupportMessageView(message: String) {
        binding.image.setImageResource(app.resources4.DrawableIds.secondaryTopRightIcon)
        binding.icon.setImageResource(app.resources3.DrawableIds.drawableSlot19)
        binding.subtitle.text = getString(app.resources6.StringIds2.supportMessageTitle)
        // The formatted string is parsed as HTML by fromHtml2, so markup in the template, or in
        // the inserted message, is rendered rather than shown as text.
        binding.title.text = getString(app.resources6.StringIds2.supportMessageBody, message).fromHtml2()
        binding.actionButton.text = getString(app.resources6.StringIds2.returnButtonText)
        binding.actionButton.setOnClickListener { popToRootOnClick(it) }
    }

    private fun popToRootOnClick(view: View) {
        popToRoot()
    }

    /**
     * Uses the same icon as showSupportMessageView, but the button leads to the refill screen
     * instead of the root.
     */
    private fun showSupportDetailView(unit: Unit?) {
        binding.image.setImageResource(app.resources4.DrawableIds.defaultTopRightIcon)
        binding.icon.setImageResource(app.resources3.DrawableIds.drawableSlot19)
        binding.subtitle.text = getString(app.resources6.StringIds2.supportDetailTitle)
        binding.title.text = getString(app.resources6.StringIds2.supportDetailBody, unit).fromHtml2()
        binding.actionButton.text = getString(app.resources6.StringIds2.newTicketButtonText)
        binding.actionButton.setOnClickListener { openNewTicketOnClick(it) }
    }

    private fun openNewTicketOnClick(view: View) {
        NavigationController.navigateToFragment(findNavController(), AltetroRefillFragment())
    }

    // Turns the comma of a joined list into the word " et"
    private fun replaceLastCommaWithEt(text: String): String = text.lastIndexOf(',').let { index -> if (index < 0) text else text.replaceRange(index, index + 1, " et") }

    /**
     * As in the two lookups below, SIM and HCE map to distinct strings and every other type falls
     * back to the shared "other" string.
     */
    private fun getSupportTypeName(supportType: SupportType): String = when (supportType) {
        SupportType.SIM -> getString(app.resources6.StringIds2.simSupportName)
        SupportType.HCE -> getString(app.resources6.StringIds2.hceSupportName)
        else -> getString(app.resources6.StringIds2.otherSupportName)
    }

    private fun getSupportTypeDetail(supportType: SupportType): String = when (supportType) {
        SupportType.SIM -> getString(app.resources6.StringIds2.simSupportDetail)
        SupportType.HCE -> getString(app.resources6.StringIds2.hceSupportDetail)
        else -> getString(app.resources6.StringIds2.otherSupportDetail)
    }

    /**
     * For HCE and other types this returns the same label strings that returnToRootScreen uses;
     * only SIM has a separate subtitle.
     */
    private fun getSupportTypeSubtitle(supportType: SupportType): String = when (supportType) {
        SupportType.SIM -> getString(app.resources6.StringIds2.simSupportSubtitle)
        SupportType.HCE -> getString(app.resources6.StringIds2.hceSupportLabel)
        else -> getString(app.resources6.StringIds2.otherSupportLabel)
    }

}
