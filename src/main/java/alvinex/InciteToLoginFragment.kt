/*
 * Shows a Compose screen that asks the user to sign in, either as a required step or as an
 * optional incentive, depending on the "REQUIRED" argument. Both ways out report back to the
 * caller through the "REQUEST_LOGIN" fragment result and then navigate back. Skipping sends
 * "USER_CONNECTED" false, and user info turning non-null sends true. The login button opens the
 * authentication screen only when validated internet is available; otherwise it shows an
 * unavailable-network error screen. The status bar is set to light in onResume and restored in
 * onPause.
 */
package alvinex

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.event.addExtras
import delegates.argument
import app.feature.modules.AuthenticationModule
import app.nfc.support.SdkViewModel
import app.tracking2.AnalyticsEvent
import app.tracking2.TrackingUi
import app.ticketing.error.TicketingError
import app.util.bundleOf
import com.calberio.core.util.ConnectivityChecker
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import errornavigation.NavigationTarget
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment
import kotlinx.coroutines.launch
import nfc.ticketing.errors.ErrorMode
import offer.alvinex.components.InciteToLoginScreen
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import user.UserViewModel

class InciteToLoginFragment : ComposeFragment() {

    private val sdkViewModel by activityViewModel<SdkViewModel>()
    private val userViewModel by activityViewModel<UserViewModel>()

    /**
     * Nullable because the bundle may lack the key; every check compares with true, so null
     * behaves like false and gives the optional incentive.
     */
    private val loginRequired: Boolean? by argument("REQUIRED")

    /**
     * Both buttons report under the same display-incentive event, told apart only by the "choice"
     * tag holding the action's event name.
     */
    private fun trackIncentive(choice: String) {
        sdkViewModel.sdkTagManager.track {
            trackBatchEvent(TrackingUi.DISPLAY_INCENTIVE.value) {
                tags = addExtras("choice" to choice)
            }
        }
    }

    @Composable
    override fun SetContent() {
        ComposeTracking.trackScreen(
            if (loginRequired == true) TrackingUi.DISPLAY_LOGIN_REQUIRED else TrackingUi.DISPLAY_LOGIN_INCENTIVE
        )

        val includeRedirectText = loginRequired == true

        InciteToLoginScreen(
            showAlternate = includeRedirectText,
            onPrimaryAction = ::loginRegister,
            onSecondaryAction = ::cancelSkipScreen
        )
    }

    private fun cancelSkipScreen() {
        trackIncentive(AnalyticsEvent.OFFER_SKIP_CONNECT.eventName)

        // The caller reads USER_CONNECTED under this key to tell a skip (false) from a sign-in
        // (true).
        setFragmentResult(
            "REQUEST_LOGIN", bundleOf(
                "USER_CONNECTED" to false
            )
        )

        findNavController().navigateBack()
    }

    private fun loginRegister() {
        trackIncentive(AnalyticsEvent.ACCOUNT_ONBOARDING_CONNECT.eventName)
        // Without validated internet, the authentication screen is not opened, and the generic
        // error screen is shown with TOP navigation instead.
        if (ConnectivityChecker.hasValidatedInternet(requireContext())) {
            val fragmentInfo = AuthenticationModule.createFragmentInfo(requireContext())
            findNavController().navigateToClass(fragmentInfo)
        } else {
            findNavController().navigateTo(
                GenericErrorFragment.newInstance(
                    ErrorScreenArgs(
                        TicketingError("UNAVAILABLE_NETWORK", "NO_CAUSE"),
                        ErrorMode.NORMAL,
                        navMode = NavigationTarget.TOP,
                    )
                )
            )
        }
    }

    companion object {

        /**
         * Fragments created without this have no "REQUIRED" argument and show the optional
         * variant.
         */
        fun newInstance(isRequired: Boolean): InciteToLoginFragment {
            return InciteToLoginFragment().apply {
                arguments = bundleOf("REQUIRED" to isRequired)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        requireActivity().restoreStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setLightStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userInfoFlow = userViewModel.userInfo
        val owner = viewLifecycleOwner
        // Leave the screen as soon as a user is signed in
        owner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled when it
            // stops, so the result and back navigation happen only on a visible screen.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userInfoFlow.collect { userInfo ->
                    if (userInfo != null) {
                        // A non-null user info counts as signed in; any non-null emission sends
                        // the result and navigates back.
                        setFragmentResult(
                            "REQUEST_LOGIN", bundleOf(
                                "USER_CONNECTED" to true
                            )
                        )
                        findNavController().navigateBack()
                    }
                }
            }
        }
    }
}
