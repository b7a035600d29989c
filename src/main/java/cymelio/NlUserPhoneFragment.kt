/*
 * Runs the user-phone onboarding step: a view-based screen with a header, progress views and
 * footer hosts a Compose contact form driven by the activity-scoped CymeLioViewModel. Form state
 * flows from viewModel.formState into UserContactForm, and input changes and checks go back
 * through updateField, validateStr and validatePhoneCode. Back presses from the system or the
 * toolbar open a save-or-discard dialog that calls saveSubscription or cancelSubscription. Their
 * LiveData results come back through observeContractEvents, which toggles the progress views and
 * shows a toast, leaving the screen on success. A navigation event from the view model moves on to
 * UserPhotoFragment.
 */
package cymelio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.autoclear.newAutoCleared
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.nfc.ui.BaseNavigationFragment
import app.resources3.R
import app.theme2.AppTheme
import app.ticket.binding.bindHeaderDelegate
import app.ui.binding5.NlUserPhoneFragmentBinding
import app.userinfo.address.UserContactForm
import app.util.getDimenPixelOffset
import app.util.ui.applyInsetsPadding
import hint.clipToRoundedOutline
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import nl.dortazo.showSaveSubscriptionDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NlUserPhoneFragment : BaseNavigationFragment() {
    /**
     * Assigned in onCreateView, so it can be read only after that call.
     */
    var binding: NlUserPhoneFragmentBinding by newAutoCleared()

    /**
     * Scoped to the host activity, so every fragment in that activity that requests it gets the
     * same instance and form state.
     */
    private val viewModel: CymeLioViewModel by activityViewModel()

    /**
     * Shows either the form container or the progress spinner with its text, never both.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        binding.infoContainer.isVisible = !isLoading
        binding.progress.isVisible = isLoading
        binding.progressText.isVisible = isLoading
    }

    private fun onToolbarBackClicked(view: View) {
        onBackPressed()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        updateLoadingState(isLoading)
    }

    private fun showSubmitToast(success: Boolean) {
        context?.let { ctx ->
            val message =
                if (success) {
                    // On success the screen is left before the toast shows; on failure the form
                    // stays open.
                    findNavController().navigateBack()
                    R.string.submitSuccessMessage
                } else {
                    R.string.submitErrorMessage
                }
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same flow as showSubmitToast, but for the discard result, with its own messages.
     */
    private fun showAlternateToast(success: Boolean) {
        context?.let { ctx ->
            val message =
                if (success) {
                    findNavController().navigateBack()
                    R.string.alternateSuccessMessage
                } else {
                    R.string.alternateErrorMessage
                }
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleDiscardConfirmed() {
        // Launched in the view model's scope, so the work keeps running if this fragment's view is
        // destroyed.
        viewModel.cancelSubscription(viewModel.viewModelScope)
    }

    private fun handleSaveConfirmed() {
        viewModel.saveSubscription(viewModel.viewModelScope)
    }

    @Composable
    private fun setupComposeRoot() {
        AppTheme {
            NlUserPhoneContent()
        }
    }

    @Composable
    private fun NlUserPhoneContent() {
        // Recomposes on every emission.
        val uiState = readUiState(viewModel.formState.collectAsState())
        // The secondary button goes straight up through navigateBack, so it skips the
        // save-or-discard dialog that onBackPressed shows.
        UserContactForm(
            formState = uiState,
            checkInput = { validationHint, requiredFieldHint, id, inputHint ->
                viewModel.validateStr(validationHint, requiredFieldHint, id, inputHint)
            },
            onInputChange = viewModel::updateField,
            modifier = Modifier.padding(
                horizontal = resolveSpacing(SpacingTokens.spacingSm),
                vertical = resolveSpacing(SpacingTokens.spacingLg)
            ),
            onPrimaryClick = { viewModel.validatePhoneCode() },
            onSecondaryClick = { navigateBack() }
        )
    }

    /**
     * Reading value during composition subscribes the calling composable to later changes.
     */
    private fun readUiState(state: State<UserInfoFormData>): UserInfoFormData {
        return state.value
    }

    private fun navigateBack() {
        NavigationController.navigateUp(findNavController())
    }

    /**
     * The event carries no data; each emission pushes UserPhotoFragment.
     */
    private fun navigateToNext(event: Unit) {
        findNavController().navigateTo(UserPhotoFragment())
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
     * and are registered again on each onViewCreated.
     */
    private fun observeContractEvents(subscription: LanlaLinDelegate) {
        subscription.loading.observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }
        subscription.saveResult.observeEvent(viewLifecycleOwner) { success ->
            showSubmitToast(success)
        }
        subscription.cancelResult.observeEvent(viewLifecycleOwner) { success ->
            showAlternateToast(success)
        }
    }

    override fun hasToolbar(): ToolbarConfig? {
        // Keeps the base toolbar config and routes its navigation icon through onBackPressed, so
        // toolbar back also shows the dialog; a null config stays null.
        return super.hasToolbar()?.apply {
            navigationClickListener = View.OnClickListener { view ->
                onToolbarBackClicked(view)
            }
        }
    }

    /**
     * Returns false in every case; the screen is left only on a successful save or cancel result,
     * and if there is no context no dialog is shown.
     */
    override fun onBackPressed(): Boolean {
        context?.let { currentContext ->
            currentContext.showSaveSubscriptionDialog(::handleSaveConfirmed, ::handleDiscardConfirmed)
        }
        return false
    }

    override fun provideTitle(): Int {
        return R.string.title_user_phone
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ScrollView {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        val binding = NlUserPhoneFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.step = OnboardingStep.USER_PHONE

        binding.nlHeader.bindHeaderDelegate(viewModel.delegate)

        binding.footerLayout.applyInsetsPadding()

        binding.infoContainer.clipToRoundedOutline(getDimenPixelOffset(R.dimen.slot8))

        // The Compose content is the form wrapped in AppTheme.
        binding.composeView.setContent { setupComposeRoot() }

        viewModel.navigationEventsLive.observeEvent(viewLifecycleOwner) { event -> navigateToNext(event) }
        // The view model itself is passed as the LanlaLinDelegate that supplies the loading and
        // result streams.
        observeContractEvents(viewModel)
    }
}
