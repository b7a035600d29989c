/*
 * Shows a Compose list of support categories and sends each tapped item to a tracking call
 * followed by a destination: another screen, a web page or a browser link. SetContent passes the
 * view model's groupItems to GalriTiaScreen, with onLineItemClick as the click handler, which
 * switches on the item's category. The activity-scoped user view model decides where the account
 * entry leads. Its state flow is collected while the view is started so the options menu can be
 * invalidated. Creating the view sends one tracking event, and destroying it hides the keyboard.
 */
package com.`is`.android.billetique.nfc.sav.ui.main

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.sav2.GalriTiaItem
import app.sav2.Token
import com.`is`.android.billetique.nfc.sav.ui.norretro.SavNorreTroFragment
import contact.help.HelpUrlsFragment
import app.util.bundleOf
import app.util.getColorFromAttr
import app.feature.modules.AuthenticationModule
import app.feature.modules.navigateToFragment
import app.util.ui.KeyboardHelper
import kotlinx.coroutines.launch
import app.bottombar.ToolbarConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.home.GalriTiaScreen
import sav.home.GalriTiaViewModel
import app.resources6.StringIds2
import app.resources3.ResourceIds2
import app.resources4.AttrIds
import analytics.FeedbackTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import user.UserViewModel

/** [Fragment] for SAV entry point (Overview) as a list of sub SAV categories.
 */
@Keep
internal class GalriTiaFragment : ComposeFragment() {

    private val viewModel: GalriTiaViewModel by viewModel()
    private val userViewModel: UserViewModel by activityViewModel()
    private val sdkTagManager: FeedbackTracker by inject()
    /**
     * Pushes the fragment with the default transaction options; every caller here leaves args
     * null.
     */
    private fun <T : Fragment> navigate(fragment: T, args: Bundle? = null) =
        findNavController().pushFragment(
            fragment,
            args,
            transactionOptions(),
        )

    /**
     * In each branch the tracking call comes before navigation, so the event is recorded even if
     * navigation throws.
     */
    private fun onLineItemClick(item: GalriTiaItem) {
        when (item.category) {
            Token.ContactForm -> {
                sdkTagManager.trackWithEvent(ContactUsAltetroRefillEvent.CONTACT_US_FORM.value) {
                    configureSolraren { }
                    configureMatomo { }
                    trackBatchDefault { }
                }
                // The target screen is named by a string, so the compiler does not check it; the
                // title goes in as a resource id while the HTML is resolved to a string first.
                findNavController().navigateToFragment(
                    "com.is.android.views.base.BaseContentWebViewFragment",
                    bundleOf(
                        "INTENT_TITLE" to ResourceIds2.contactUsTitle,
                        "INTENT_HTML" to getString(StringIds2.contactFormHtml),
                    ),
                )
            }

            Token.Ticketing -> {
                sdkTagManager.track {
                    trackBatchNamed(AnalyticsEvent.CONTACT_US_BUY)
                }
                navigate(fragment = SavNorreTroFragment())
            }

            Token.ContactMsp -> {
                sdkTagManager.track {
                    trackBatchValue(ValueEvent.CONTACT_MSP)
                }
                navigate(fragment = HelpUrlsFragment())
            }

            Token.UserAccount -> {
                sdkTagManager.track {
                    trackBatchNamed(AnalyticsEvent.CONTACT_US_USER)
                }
                // A non-null user state is treated as logged in, otherwise authentication opens
                // instead; the value is read once at tap time.
                if (userViewModel.userState.value != null) {
                    findNavController().navigateTo(PersonalInfoFragment())
                } else {
                    findNavController().openFragmentClass(
                        AuthenticationModule.createFragmentInfo(requireContext()),
                    )
                }
            }

            Token.LostItems -> {
                sdkTagManager.trackWithEvent(ValueEvent.CONTACT_US_LOST_ITEMS.value) {
                    configureSolraren { }
                    configureMatomo { }
                    trackBatchDefault { }
                }
                // The lost-items address comes from resources and is opened through the view
                // model's browser helper with this fragment's context.
                val myObjectLink = resources.getString(ResourceIds2.lostItemsUrl)
                viewModel.openBrowser.openLink(requireContext(), myObjectLink)
            }
        }
    }

    @Composable
    override fun SetContent() {
        val items = viewModel.groupItems
        GalriTiaScreen(
            groupItems = items,
            onItemClick = ::onLineItemClick
        )
    }

    /**
     * The toolbar title matches the contact-form page title, its colour is resolved from a theme
     * attribute, and elevation is zero.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(ResourceIds2.contactUsTitle),
            color = requireContext().getColorFromAttr(AttrIds.toolbarBackground),
            elevation = 0F,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the superclass has torn down the view, hiding any keyboard left open by this
        // screen.
        KeyboardHelper.hideKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // listen to manage to update toolbar if user login or disconnect
        val userFlow = userViewModel.userState
        // Scoped to the view lifecycle, so collection restarts each time the view reaches STARTED
        // and is cancelled when it drops below STARTED or the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userFlow.collect {
                    activity?.invalidateOptionsMenu()
                }
            }
        }
        // onViewCreated runs again whenever the view is recreated, such as on return from the back
        // stack, so this event is sent each time.
        sdkTagManager.trackWithEvent(ContactUsAltetroRefillEvent.CONTACT_US.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }
}
