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
import components.UserAddressScreen
import databinding.NlUserAdressFragmentBinding
import app.theme2.AppTheme
import app.core.result.observeEvent
import app.util.applyNavBarPadding
import app.util.bundleOf
import extensions.dimenPx
import header.bindHeader
import app.util.ui.applyInsetsPadding
import kotlinx.coroutines.launch
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import transit.schedule.Place
import search.GetSupportStatusUseCase
import app.design.theme.SpacingTokens
import spacing.resolve
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import subscription.showSaveSubscriptionDialog
import ticketing.R
import views.applyInsets

class NlUserAddressFragment : BaseNavigationFragment() {

    var binding: NlUserAdressFragmentBinding by newAutoCleared()

    // Resolved from the host Activity's view model store.
    private val viewModelLazy = activityViewModel<CymeLioViewModel>()

    private fun getViewModel(): CymeLioViewModel = viewModelLazy.value

    private fun onClickSearch() {
        lifecycleScope.launch {
            val place = GetSupportStatusUseCase.searchPlace(
                requireActivity(),
                GetSupportStatusUseCase.SearchType.BNA,
                extras = bundleOf(
                    "intent-search-default-places" to false,
                    "intent-search-mode" to "BNA",
                ),
            ) as Place? ?: return@launch
            getViewModel().onPlaceSelected(place)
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

        // This runs on every view creation, so returning here via the back stack marks this step
        // as current again.
        getViewModel().setCurrentStep(OnboardingStep.USER_ADRESS)

        binding.rootContainer.applyNavBarPadding()
        binding.rootContainer.applyInsetsPadding()
        binding.nlHeader.bindHeader(getViewModel().headerState)
        binding.adressContainer.applyInsets(dimenPx(R.dimen.address_container_spacing))

        binding.composeView.setContent { ComposeContent() }

        // These observers are bound to the view lifecycle, so they are dropped with the view and
        // added again when it is recreated.
        getViewModel().nextStepEvent.observeEvent(viewLifecycleOwner) { navigateHome() }

        observeContractEvents(getViewModel())
    }

    override fun hasToolbar(): ToolbarConfig? =
        super.hasToolbar()?.apply { setNavigationClickListener { onBackPressed() } }

    override fun onBackPressed(): Boolean {
        context?.showSaveSubscriptionDialog({ saveDraft() }, { discardDraft() })
        // The dialog's callbacks decide whether the draft is saved or discarded. This screen does
        // not navigate here.
        return false
    }

    override fun provideTitle(): Int = R.string.user_address_title

    @Composable
    private fun ComposeContent() {
        AppTheme {
            val vm = getViewModel()
            val s by vm.addressFormState.collectAsState()
            val modifier = Modifier.padding(
                horizontal = resolve(SpacingTokens.screenHorizontal),
                vertical = resolve(SpacingTokens.screenVertical),
            )
            UserAddressScreen(
                s,
                vm::validateStr,
                vm::onInputChange,
                ::onClickSearch,
                modifier,
                vm::confirmAddressForm,
                { findNavController().navigateBack() },
            )
        }
    }

    private fun setLoading(loading: Boolean) {
        // The form is hidden while loading, and shown again when loading ends.
        with(binding) {
            adressContainer.isVisible = !loading
            progress.isVisible = loading
            progressText.isVisible = loading
        }
    }

    private fun showAddressResult(success: Boolean) {
        // Without a context there is no toast and no pop, even on success.
        val scope = context ?: return
        // On success the back stack is popped before the toast is shown. The context is captured
        // first, so the toast still appears after leaving.
        Toast.makeText(scope, if (success) {
            findNavController().popBackStack()
            R.string.address_result_success
        } else R.string.address_result_error, Toast.LENGTH_SHORT).show()
    }

    private fun showLookupResult(success: Boolean) {
        val scope = context ?: return
        Toast.makeText(scope, if (success) {
            findNavController().popBackStack()
            R.string.lookup_result_success
        } else R.string.lookup_result_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The view model's scope is used, so the save or discard can outlive this fragment's view.
     */
    private fun saveDraft() = getViewModel().saveUser(getViewModel().viewModelScope)

    private fun discardDraft() = getViewModel().discardUser(getViewModel().viewModelScope)

    private fun navigateHome() = findNavController().navigateTo(NlUserPhoneFragment())

    private fun observeContractEvents(contract: LanlaLinDelegate) {
        contract.loading.observe(viewLifecycleOwner, ::setLoading)
        contract.saveResult.observeEvent(viewLifecycleOwner, ::showAddressResult)
        contract.cancelResult.observeEvent(viewLifecycleOwner, ::showLookupResult)
    }
}
