package cymelio

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.bottombar.NavigationController
import app.feature.modules.navigateToFragment
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.feature.modules.navigateToFragment as navigateToFeatureFragment
import app.resources3.ResourceIds
import app.resources4.ColorIds
import app.userinfo.address.CymeLioWebViewScreen
import app.util.bundleOf
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import nl.dortazo.showSaveSubscriptionDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CymeLioWebviewFragment : ComposeFragment() {

    private val viewModel: CymeLioWebviewViewModel by activityViewModel()

    @Composable
    override fun SetContent() {
        // Runs on every recomposition, not once, so setStep must tolerate repeated calls with the
        // same step.
        viewModel.step = OnboardingStep.USER_INFO
        val viewState by viewModel.state.collectAsStateWithLifecycle()
        // onErrorState casts the current state to Error, so the screen may only call it while the
        // state is Error, or the cast throws.
        CymeLioWebViewScreen(
            state = viewState,
            subscriptionDelegate = viewModel.delegate,
            onStringReceived = ::navigateToEdit,
            onPrimaryAction = { viewModel.handleErrorState(viewState as UiState.ErrorState) },
            onSecondaryAction = ::onReturn,
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(ResourceIds.strHome_Subscription_MyInfo),
            bgColor = getColorFromFragment(ColorIds.toolbarBackground),
            navigationClickListener = ::onNavigationClick,
            elevation = 0f,
        )
    }

    /**
     * No dialog appears when the fragment has no context. Saving or cancelling happens only
     * through the dialog's buttons.
     */
    override fun onBackPressed(): Boolean {
        context?.let {
            it.showSaveSubscriptionDialog(::onBackConfirmed, ::onBackCancelled)
        }
        return false
    }

    /**
     * The toolbar arrow goes through the same save dialog as the back button.
     */
    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }

    private fun onReturn() {
        findNavController().navigateBack()
    }

    /**
     * Opens the form in a web view. It reports back when it reaches one of the two return URLs,
     * and the result arrives in handleBackFromUrl.
     */
    private fun navigateToEdit(url: String) {
        findNavController().navigateToFeatureFragment(
            destination = "com.is.android.views.base.BaseContentWebViewFragment",
            args = bundleOf(
                "INTENT_TITLE" to ResourceIds.strHome_Subscription_MyInfo,
                "INTENT_HTML" to url,
                "HAS_REQUEST" to true,
                "RETURN_URLS_LIST" to listOf(
                    BACK_SUCCESS_URL,
                    BACK_CANCEL_URL
                )
            ),
            configuration = ::configureFeatureRequest
        )
    }

    private fun configureFeatureRequest(navigationConfig: NavigationController.FragmentResultHolder) {
        navigationConfig.requestKey = "HAS_REQUEST"
        navigationConfig.setResultListener(::handleBackFromUrl)
    }

    private fun handleBackFromUrl(result: Bundle) {
        // Only the success URL refreshes user info. The cancel URL, a missing value or any other
        // string is ignored.
        when (result.getString("BACK_FROM_URL")) {
            BACK_SUCCESS_URL -> viewModel.fetchProfileAndCheckDataCompletion()
        }
    }

    private fun navigateToHome(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        findNavController().navigateTo(UserPhotoFragment())
    }

    private fun onBackConfirmed() {
        // Uses the activity-scoped view model's scope so the save is not cancelled when this
        // fragment's view goes away.
        viewModel.saveSubscription(viewModel.viewModelScope)
    }

    private fun onBackCancelled() {
        viewModel.cancelSubscription(viewModel.viewModelScope)
    }

    private fun showSubscriptionToast(isSuccess: Boolean) {
        context?.let {
            val message = if (isSuccess) {
                // Only a successful result leaves the screen. A failure only shows
                // the toast.
                findNavController().navigateBack()
                ResourceIds.strHome_Subscription_MyInfoModified
            } else {
                ResourceIds.strHome_Subscription_MyInfoModificationError
            }
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPersonalInfoToast(isSuccess: Boolean) {
        context?.let {
            val message = if (isSuccess) {
                findNavController().navigateBack()
                ResourceIds.strHome_Subscription_MyInfoCancelled
            } else {
                ResourceIds.strHome_Subscription_MyInfoCancellationError
            }
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun LanlaLinDelegate.observeContractEvents() {
        // Bound to viewLifecycleOwner, so toasts stop once the view is destroyed.
        saveResult.observeEvent(viewLifecycleOwner, ::showSubscriptionToast)
        cancelResult.observeEvent(viewLifecycleOwner, ::showPersonalInfoToast)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A profile event opens UserPhotoFragment.
        viewModel.profile.observeEvent(viewLifecycleOwner, ::navigateToHome)
        viewModel.observeContractEvents()
    }

    private companion object {
        // Return URLs reported by the web form when the user finishes or leaves it
        private const val BACK_SUCCESS_URL =
            "/liberte-plus/souscription/informations-personnelles/success"
        private const val BACK_CANCEL_URL =
            "/liberte-plus/souscription/informations-personnelles/cancel"
    }
}
