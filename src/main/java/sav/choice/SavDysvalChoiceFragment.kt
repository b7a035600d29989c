/*
 * Shows a list of after-sales choices and sends each tapped item to a refund screen, a report
 * screen or a confirmation dialog. onCreate builds the adapter with a click callback into
 * handleItemAction. onViewCreated collects the view model's state while the view is started, and
 * fills the list from buildChoiceItems. A NotEmpty state swaps this screen for the report screen.
 * In the dialog, the confirm button opens the backup screen; the cancel button opens login and
 * logs out, and reaches the backup screen only if login reports a connected user.
 */
package sav.choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.alerts3.showBrandedDialogOrDefault
import delegates.argument
import createbackup.CreateBackupFragment
import app.feature.modules.AuthenticationModule
import app.nfc.ui.navigate
import app.nfc.ui.replace
import app.refund.ui2.DysvalRefundFragment
import app.resources3.R
import app.resources4.DrawableIds
import app.sav.SavDysValReportFragment
import app.sav2.SavItem
import app.sav2.Token
import app.ui.binding5.ScrollCardListBinding
import app.util.bundleOf
import help.menu.HelpItemAdapter
import help.menu.HelpItemInteraction
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import garvano.BaseGalmeRoFragment

class SavDysvalChoiceFragment : BaseGalmeRoFragment<DysvalChoiceViewModel>() {

    override val shouldHandleErrors: Boolean = false
    override val viewModel: DysvalChoiceViewModel by viewModel()
    /**
     * Nullable argument; every use falls back to false, so a missing or null "IS_WATCH" acts as
     * not a watch.
     */
    private val isWatch: Boolean? by argument<Boolean?>("IS_WATCH")

    private lateinit var adapter: HelpItemAdapter
    private lateinit var binding: ScrollCardListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): NestedScrollView {
        binding = ScrollCardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, which runs once per fragment instance, so the adapter and its items
        // outlive view recreation.
        adapter = HelpItemAdapter(HelpItemInteraction { handleItemAction(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts on return, so
            // binding is only touched while the view is live.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        // Empty hides the spinner and title and shows the header card; Loading
                        // does the reverse for all three views.
                        ChoiceState.Empty -> with(binding) {
                            loadingIndicator.isVisible = false
                            titleText.isVisible = false
                            headerCard.isVisible = true
                        }

                        ChoiceState.Loading -> with(binding) {
                            loadingIndicator.isVisible = true
                            titleText.isVisible = true
                            headerCard.isVisible = false
                        }

                        // Any NotEmpty emission swaps this screen for the report screen instead of
                        // updating the list.
                        ChoiceState.NotEmpty -> {
                            replace(SavDysValReportFragment())
                        }
                    }
                }
            }
        }

        binding.itemList.adapter = adapter

        // The adapter outlives the view, so after recreation it still holds items and the list is
        // not submitted again.
        if (adapter.itemCount == 0) {
            adapter.submitList(viewModel.buildChoiceItems(isWatch ?: false))
        }
    }

    private fun handleItemAction(savItem: SavItem) {
        when (savItem.category) {
            Token.DysvalRefund -> navigate(DysvalRefundFragment.newInstance(isWatch ?: false))
            Token.Report -> navigate(SavDysValReportFragment())
            Token.Destruction -> showConfirmDialog()
            else -> {}
        }
    }

    fun showConfirmDialog() {
        // With no context, for example when detached, no dialog is shown.
        this.context?.let { context ->
            context.showBrandedDialogOrDefault(
                imageRes = DrawableIds.dialog_image,
                title = getString(
                    R.string.sav_destruction_logiciel_dialog_title,
                    userViewModel.userInfo.value?.firstName
                ),
                body = "",
                primaryActionRes = R.string.sav_destruction_logiciel_dialog_confirm_button,
                secondaryActionRes = R.string.sav_destruction_logiciel_dialog_cancel_button,
                positiveBlock = { onDialogPositiveClick() },
                negativeBlock = { onDialogNegativeClick() }
            )?.show()
        }
    }

    private fun onDialogPositiveClick() {
        navigateToDestination()
    }

    private fun onDialogNegativeClick() {
        onChoiceConfirmed()
    }

    private fun navigateToDestination() {
        findNavController().navigateTo(CreateBackupFragment.newInstance())
    }

    private fun onChoiceConfirmed() {
        // Opens the login screen with FORCE_FLUSH set to true, then ends the current session.
        requestLogin()
        userViewModel.logout()
    }

    private fun requestLogin() {
        findNavController().navigateWithResult(
            AuthenticationModule.createFragmentInfo(requireContext()).java.newInstance() as Fragment,
            bundleOf("FORCE_FLUSH" to true),
        ) {
            // The login screen's result is delivered under this key; a different key would never
            // reach onLoginResult.
            requestKey = "REQUEST_LOGIN"
            setResultListener { onLoginResult(it) }
        }
    }

    private fun onLoginResult(bundle: Bundle) {
        // getBoolean returns false when the key is absent, so a result without "USER_CONNECTED"
        // causes no navigation.
        if (bundle.getBoolean("USER_CONNECTED")) {
            navigateToDestination()
        }
    }

    companion object {
        /**
         * Stores the flag under the same "IS_WATCH" key that isWatch reads.
         */
        fun newInstance(isWatch: Boolean) = SavDysvalChoiceFragment().apply {
            arguments = bundleOf("IS_WATCH" to isWatch)
        }
    }
}
