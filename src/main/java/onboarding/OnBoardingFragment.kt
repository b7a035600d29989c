/*
 * Hosts the Compose onboarding screen, which gets its banners from the view model's state flow and
 * reports page changes back for tracking. onViewCreated has the view model load the banners from
 * resources and, for the view's lifetime, watches a flag that sends the user to the
 * NFC-unavailable screen. Finishing saves the shown date, marks onboarding done, then leaves the
 * screen.
 */
package onboarding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import app.bottombar.NavigationController
import app.bottombar.VisibilityOverride
import app.feature.modules.navigateToFragment
import app.ticketing.intervals.TicketingPrefs
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import kotlinx.coroutines.launch
import onboarding2.OnBoardingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticket.nfc.NfcUnavailableFragment

class OnBoardingFragment : ComposeFragment() {
    private val viewModel by viewModel<OnBoardingViewModel>()

    override fun onBackPressed(): Boolean = false

    @Composable
    override fun SetContent() {
        // collectAsState recomposes the screen whenever the flow emits a new banner list.
        val banners = viewModel.supportsStateFlow.collectAsState().value

        OnBoardingScreen(
            items = banners,
            onPageChanged = viewModel::trackOnboardingPage,
            onFinish = ::closeOnboarding
        )
    }

    private fun closeOnboarding() {
        viewModel.saveShownDate(arguments)
        // With no context, as after detach, the prefs flag is not set.
        context?.let { TicketingPrefs.markOnboarded(it) }

        val source = findNavController().fragmentCount()
        // A count of exactly 1 opens NorreTroFragment; any other count, including 0, navigates up.
        if (source == 1) {
            findNavController().navigateToFragment(NorreTroFragment::class.java.name)
        } else {
            NavigationController.navigateUp(findNavController())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadSupportsFromResources(view.context)

        // Leaves the onboarding for the unavailable screen as soon as the flag turns true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.nfcDisabledFlow.collect { disabled ->
                if (disabled) {
                    findNavController().navigateTo(NfcUnavailableFragment())
                }
            }
        }
    }

    override fun hasBottomBar(): VisibilityOverride {
        return VisibilityOverride(false, true)
    }
}
