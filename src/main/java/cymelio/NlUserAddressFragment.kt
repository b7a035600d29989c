/*
 * Runs the address step of an onboarding flow: a view-bound header and container wrap a Compose
 * form whose state and validation come from an activity-scoped CymeLioViewModel. The form reads
 * formState, writes edits back through the view model, and can launch a place search whose result
 * goes to updatePoi. The view model drives the screen through observed streams: a loading flag
 * swaps the form for a progress indicator, and save or cancel results show a toast and go back on
 * success. A navigation event moves on to NlUserPhoneFragment.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.autoclear.newAutoCleared
import app.nfc.ui.BaseNavigationFragment
import app.userinfo.address.UserAddressForm
import databinding.NlUserAdressFragmentBinding
import app.theme2.AppTheme
import app.core.result.observeEvent
import app.util.applyNavBarPadding
import app.util.bundleOf
import app.util.getDimenPixelOffset
import app.ticket.binding.bindHeader
import app.util.ui.applyInsetsPadding
import kotlinx.coroutines.launch
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import transit.schedule.Place
import app.feature.modules.SearchLauncher
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as resolve
import app.design.theme.resolveSpacing
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import nl.dortazo.showSaveSubscriptionDialog
import ticketing.R
import hint.clipToRoundedOutline

class NlUserAddressFragment : BaseNavigationFragment() {

    /**
     * Set in onCreateView and read from onViewCreated onward, so it must not be touched before the
     * view exists.
     */
    var binding: NlUserAdressFragmentBinding by newAutoCleared()

    // Resolved from the host Activity's view model store.
    private val viewModelLazy = activityViewModel<CymeLioViewModel>()

    private fun getViewModel(): CymeLioViewModel = viewModelLazy.value

    private fun onClickSearch() {
        // The search suspends until it returns a result, and lifecycleScope ties that wait to this
        // fragment's lifecycle. A null result returns early and leaves the view model unchanged.
        lifecycleScope.launch {
            val place = SearchLauncher.search(
                activity = requireActivity(),
                mode = SearchLauncher.Mode.BNA,
                extras = bundleOf(
                    "intent-search-default-places" to false,
                    "intent-search-mode" to "BNA",
                ),
            ) as Place? ?: return@launch
            getViewModel().updatePoi(place)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ScrollView {
        val binding = NlUserAdressFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before bindHeader below, which renders the header from this step.
        getViewModel().step = OnboardingStep.USER_ADRESS

        binding.rootContainer.applyNavBarPadding()
        binding.rootContainer.applyInsetsPadding()
        binding.nlHeader.bindHeader(getViewModel().step)
        binding.adressContainer.clipToRoundedOutline(getDimenPixelOffset(R.dimen.address_container_spacing))

        binding.composeView.setContent { ComposeContent() }

        // Each navigation event from the view model moves forward to the phone step.
        getViewModel().navigationEventsLive.observeEvent(viewLifecycleOwner) { navigateHome() }

        observeContractEvents(getViewModel())
    }

    override fun hasToolbar(): ToolbarConfig? =
        super.hasToolbar()?.apply { navigationClickListener = View.OnClickListener { onBackPressed() } }

    /**
     * Only opens the dialog; its first callback saves the draft and its second discards it.
     */
    override fun onBackPressed(): Boolean {
        context?.showSaveSubscriptionDialog({ saveDraft() }, { discardDraft() })
        return false
    }

    override fun provideTitle(): Int = R.string.user_address_title

    @Composable
    private fun ComposeContent() {
        AppTheme {
            val vm = getViewModel()
            // collectAsState makes the form recompose whenever formState emits a new value.
            val s by vm.formState.collectAsState()
            val modifier = Modifier.padding(
                horizontal = resolveSpacing(SpacingTokens.spacingSm),
                vertical = resolveSpacing(SpacingTokens.spacingLg),
            )
            // Arguments are positional, so their order must match UserAddressForm's parameter
            // list. The first lambda only forwards to validateStr, and the last goes back without
            // passing through onBackPressed's dialog.
            UserAddressForm(
                s,
                { regex, mandatory, value, max -> vm.validateStr(regex, mandatory, value, max) },
                vm::updateField,
                ::onClickSearch,
                modifier,
                vm::validateAddress,
                { findNavController().navigateBack() },
            )
        }
    }

    /**
     * The form and the progress views never show together: while loading, the address container is
     * hidden and both progress views are shown.
     */
    private fun setLoading(loading: Boolean) {
        with(binding) {
            adressContainer.isVisible = !loading
            progress.isVisible = loading
            progressText.isVisible = loading
        }
    }

    /**
     * With a null context nothing happens, not even navigation. On failure the user stays on this
     * screen.
     */
    private fun showAddressResult(success: Boolean) {
        val scope = context ?: return
        Toast.makeText(scope, if (success) {
            findNavController().navigateBack()
            R.string.address_result_success
        } else R.string.address_result_error, Toast.LENGTH_SHORT).show()
    }

    private fun showLookupResult(success: Boolean) {
        val scope = context ?: return
        Toast.makeText(scope, if (success) {
            findNavController().navigateBack()
            R.string.lookup_result_success
        } else R.string.lookup_result_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs in the view model's scope, not the fragment's, so the save is not cancelled when this
     * fragment's view is destroyed.
     */
    private fun saveDraft() = getViewModel().saveSubscription(getViewModel().viewModelScope)

    private fun discardDraft() = getViewModel().cancelSubscription(getViewModel().viewModelScope)

    private fun navigateHome() = findNavController().navigateTo(NlUserPhoneFragment())

    /**
     * Takes the view model through its LanlaLinDelegate type; saveResult maps to showAddressResult
     * and cancelResult to showLookupResult.
     */
    private fun observeContractEvents(contract: LanlaLinDelegate) {
        contract.loading.observe(viewLifecycleOwner, ::setLoading)
        contract.saveResult.observeEvent(viewLifecycleOwner, ::showAddressResult)
        contract.cancelResult.observeEvent(viewLifecycleOwner, ::showLookupResult)
    }
}
