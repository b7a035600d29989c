/*
 * Shows the signed-in user's account screen: a list of profile sections plus FAQ, contact, logout
 * and delete-account actions. Its own view model, a shared SavViewModel and the inherited
 * userViewModel are wired into a data-bound layout, and the fragment turns their events into
 * navigation. The adapter is built in onCreate, so it exists before onCreateView hands it to the
 * binding. Observers are registered in onViewCreated, after viewBinder is set, so their callbacks
 * can write to the binding. A tap on a section goes to the view model, and navigation happens only
 * when its itemSelected event comes back.
 */
package com.`is`.android.billetique.nfc.user.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment
import app.alerts3.showBrandedDialog
import dialog.createDialogFromFragment
import com.calberio.features.Authentication
import app.feature.modules.navigateToFragment as navigateToFeatureFragment
import app.core.result.EventObserver
import app.core.result.observeEvent
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.extensions.openFaqPage
import com.`is`.android.billetique.nfc.common.fragments.EticketingNavigationFragment
import com.`is`.android.billetique.nfc.databinding.StifUserProfileFragmentBinding
import com.`is`.android.billetique.nfc.models.sav.FaqChapter
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.sav.commons.SavViewModel
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import app.obvotec.ObvoTecFragment
import app.obvotec.ObvoTecType
import com.`is`.android.billetique.nfc.sav.ui.transport.SavContactUsRequestFragment
import com.`is`.android.billetique.nfc.ticketing.payment.wallet.WalletFragment
import purchasehistory2.PurchaseHistoryFragment
import com.`is`.android.billetique.nfc.user.purchasehistory.PurchasesHistoryFragment
import cylatro.CylaTroFragment
import com.`is`.android.sharedextensions.hasFeatureFlag
import com.`is`.android.stif.authentication.models.StifUser
import com.`is`.android.stif.authentication.ui.login.LogoutEventType
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StifUserProfileFragment : EticketingNavigationFragment() {

    /**
     * The screen always asks for a user.
     */
    override val requireUser: Boolean
        get() {
            return true
        }

    override fun provideTitle(): Int {
        // The title string comes from the authentication module's resources, not from this
        // module's R.
        return com.`is`.android.stif.authentication.R.string.stif_authentication_forgot_password_title
    }

    override fun hasToolbar(): ToolbarOptions? {
        // When super returns null, no toolbar options are returned and nothing is hidden.
        return super.hasToolbar()?.apply {
            hideNavigationIcon = true
        }
    }

    /**
     * Assigned in onCreateView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinder: StifUserProfileFragmentBinding

    private val viewModel: StifUserProfileViewModel by viewModel<StifUserProfileViewModel>()

    private val savViewModel: SavViewModel by sharedViewModel<SavViewModel>()

    /**
     * A null user clears the displayed first name, and the null is still passed to bindWith.
     */
    private val _currentUserObserver = Observer<StifUser?> { user ->
        viewBinder.firstName = user?.firstName
        viewModel.bindWith(user)
    }

    /**
     * Clicks are not handled here; they come back as itemSelected events, which onViewCreated
     * handles.
     */
    private val _interaction = object : SavProfileInteraction {
        override fun onItemClick(item: SavProfileSectionItem) {
            viewModel.onItemSelected(item)
        }
    }

    private lateinit var adapter: SavProfileSectionAdapter

    /**
     * The layout binds these lambdas as the screen's action buttons.
     */
    private val handler = ProfileActionHandler(
        faq = {
            openFaqPage(FaqChapter.ALL)
        },
        contact = {
            findNavController().navigateTo(GalriTiaFragment())
        },
        logout = {
            context?.run {
                // logOut runs only when the user confirms with the positive button. If context is
                // null, no dialog is shown, but the popup event below is still tracked.
                showBrandedDialog(
                    themeResId = null,
                    imageRes = com.calberio.design.idfm.compose.R.drawable.stif_ticketing_ic_info,
                    title = getString(R.string.ticketing_profile_logout),
                    body = getString(R.string.ticketing_profile_logout_question),
                    primaryActionRes = R.string.ticketing_button_yes,
                    secondaryActionRes = R.string.ticketing_button_no,
                    positiveBlock = {
                        userViewModel.logOut()
                    }
                )
            }

            viewModel.sdkTagManager.track {
                createSolrarenEvent(SolrarenEvents.ACCOUNT_POPUP_LOGOUT.value) {}
                createMatomoEvent(SolrarenEvents.ACCOUNT_POPUP_LOGOUT.value) {}
            }
        },
        delete = {
            viewModel.sdkTagManager.track {
                // The event is tracked before navigating, so it is sent even if the form is left
                // unsent.
                trackBatchEvent(BatchEvents.DELETE_ACCOUNT.value)
            }
            deleteAccount()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built once per fragment instance, so its list survives when the view is
        // recreated.
        adapter = SavProfileSectionAdapter(_interaction, this)
        userViewModel.fetchProfile()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = StifUserProfileFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.adapter = adapter
        binding.handler = handler
        // Applies the bound variables immediately, before the root view is returned.
        binding.executePendingBindings()
        viewBinder = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is filled only when it is empty, so a recreated view keeps the existing items
        // and does not resubmit them.
        if (adapter.itemCount == 0) {
            adapter.submitList(viewModel.profileActions)
        }

        // When a SAV request completes, an end card with the event's title, message and icon is
        // shown, of type BACK_TO_MENU.
        savViewModel.requestCompletedEvent.observeEvent(viewLifecycleOwner) { actionEndCard ->
            navigate(
                ObvoTecFragment.newInstanceForDemand(
                    type = ObvoTecType.BACK_TO_MENU,
                    title = actionEndCard.title,
                    message = actionEndCard.message,
                    icon = actionEndCard.icon
                )
            )
        }

        userViewModel.currentUser.observe(viewLifecycleOwner, _currentUserObserver)

        userViewModel.logoutEvent.observe(
            viewLifecycleOwner,
            EventObserver { logoutEventType ->
                viewBinder.stifUserProfileLoading.visibility =
                    if (logoutEventType == LogoutEventType.Failed) View.GONE else View.VISIBLE
                when (logoutEventType) {
                    LogoutEventType.Failed -> {
                        // The dialog is stored in latestAlert; if createDialogFromFragment returns
                        // null, nothing is shown.
                        latestAlert = createDialogFromFragment(com.`is`.android.stif.authentication.R.style.StifAuthenticationTheme_Dialog_Light) {
                            it.setMessageResource(com.calberio.authentication.R.string.authentication_disconnecting_failed)
                            it.setIconResource(com.`is`.android.stif.authentication.R.drawable.stif_ic_failed)
                        }?.show()
                    }

                    // A successful logout leaves the profile and returns to the root of the
                    // navigation stack.
                    LogoutEventType.Success -> backToRoot()

                    else -> Unit
                }
            })

        viewModel.showLogin.observeEvent(viewLifecycleOwner) {
            // The login destination is a class resolved at runtime from the context.
            findNavController().navigate(Authentication.getMainClass(requireContext()))
        }

        viewModel.itemSelected.observeEvent(viewLifecycleOwner) { item ->
            when(item.category) {
                SavProfileSectionCategory.PAYMENT -> {
                    navigate(WalletFragment())
                    tag(SolrarenEvents.ACCOUNT_MEANS_OF_PAYMENT)
                }
                SavProfileSectionCategory.PERSONAL_INFO -> {
                    navigate(PersonalInfoFragment())
                }
                SavProfileSectionCategory.PURCHASE -> {
                    // If the flag is set, PurchasesHistoryFragment opens; a false flag or a null
                    // context opens PurchaseHistoryFragment.
                    navigate( if (context?.hasFeatureFlag(R.bool.pref_enable_maas_services) == true) {
                        PurchasesHistoryFragment()
                    } else PurchaseHistoryFragment())
                }
                SavProfileSectionCategory.VALIDATION_HISTORY -> {
                    navigate(CylaTroFragment())
                    tag(SolrarenEvents.ACCOUNT_LAST_VALIDATIONS)
                }
                SavProfileSectionCategory.NOTIFICATION -> {
                    // The destination is named only by its class name string, so the compiler does
                    // not check it.
                    findNavController().navigateToFeatureFragment("com.app.idfm.feature.prilarel.ui.PrilaRelFragment")
                }
                else -> {

                }
            }


        }

        // onUserConnection is called only when a user is already connected when the view is
        // created.
        if (viewModel.isUserConnected()) {
            viewModel.onUserConnection()
        }

        // The screen view is tracked every time the view is created, including after returning
        // from back navigation.
        track()
    }

    private fun track() {
        viewModel.sdkTagManager.track {
            createSolrarenEvent(SolrarenEvents.ACCOUNT.value) {}
            createMatomoEvent(SolrarenEvents.ACCOUNT.value) {}
        }
    }

    /**
     * Opens the contact-request form with the "Question" label and the SUSPRESSION_COMPTE category
     * id.
     */
    private fun deleteAccount() =
        navigate(
            SavContactUsRequestFragment.newInstance(
                "Question", SavApiCategory.SUSPRESSION_COMPTE.id, false
            )
        )

    /**
     * A null event sends nothing; a non-null one goes to both Solraren and Matomo under the
     * same value.
     */
    private fun tag(csEvent: SolrarenEvents?) {
        viewModel.sdkTagManager.track {
            csEvent?.let {
                createSolrarenEvent(it.value) {}
                createMatomoEvent(it.value) {}
            }
        }
    }

    /**
     * This override does nothing on this screen.
     */
    override fun onViewProfile() {}

}
