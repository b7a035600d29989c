/*
 * Shows a list of support options, lets the user pick one and confirm it, then returns to the
 * previous screen. onViewCreated connects the view model's streams to the views, sets up the
 * adapter and asks the view model to load the initial supports. Tapping an item only updates the
 * selection in the view model. The action button commits it, posts an empty result under
 * REQUEST_SUPPORT and navigates back. Errors replace the list with a message card drawn in the
 * toolbar binding's root.
 */
package support.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.nfc.ui.BaseTicketingFragment
import app.core.result.observeEvent
import app.resources3.IdIds
import app.ticketing.ui.TicketingViewMessage
import app.ticketing.ui.createViewMessage
import app.ui.binding5.ListScreenBinding
import app.util.bundleOf
import app.util.getDimenPixelOffset
import app.util.getDrawableFromFragment
import design.compose.common.AppIconRes
import hint.RoundedOutlineProviders
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calberio.sdk.result.NetworkCallException

class SupportFragment : BaseTicketingFragment<ChangeSelectedSupportViewModel>() {

    override val viewModel: ChangeSelectedSupportViewModel by viewModel()
    /**
     * Set in onCreateView, and every later view access goes through it, so it is valid only once
     * the view exists.
     */
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: AsyncListDifferDelegationAdapter<ListItem>

    override fun provideTitle(): Int = R.string.features_history_details_support_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)

        // Each tapped item goes to selectSupport, and this adapter must be set before the supports
        // observer first assigns items.
        adapter = createListAdapter {
            viewModel.selectSupport(it)
        }
        binding.recyclerView.adapter = adapter

        binding.actionButton.setOnClickListener {
            viewModel.confirmSelectedSupport()
            // Tell the caller the support selection changed, then go back
            setFragmentResult("REQUEST_SUPPORT", bundleOf())
            findNavController().navigateBack()
        }
        // Loading starts after the observers are registered, so its loading, list and error
        // updates reach the views.
        viewModel.loadInitSupports()
    }

    fun observeViewModel(viewModel: ChangeSelectedSupportViewModel) {
        viewModel.supports.observe(viewLifecycleOwner) {
            adapter.items = it
        }
        // True shows the spinner and the no-data text and hides the list and button. False shows
        // the list and button again.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingView.isVisible = it
            binding.noDataText.isVisible = it
            binding.recyclerView.isGone = it
            binding.actionButton.isVisible = !it
        }
        // The event's boolean enables or disables the confirm button.
        viewModel.success.observeEvent(viewLifecycleOwner) {
            binding.actionButton.isEnabled = it
        }
        // Any error hides the list. A NetworkCallException gets the context-built message, and
        // anything else gets a generic icon, title and text.
        viewModel.error.observeEvent(viewLifecycleOwner) {
            binding.recyclerView.isGone = true
            if (it is NetworkCallException) {
                val message = requireContext().createViewMessage()
                showMessage(message)
            } else {
                val message = TicketingViewMessage(
                    icon = getDrawableFromFragment(AppIconRes.errorIcon),
                    message = getString(R.string.sales_purchase_history_error_message),
                    title = getString(R.string.sales_support_error_title)
                )
                showMessage(message)
            }
        }
    }


    /**
     * Reuses the toolbar binding's root as a message card, clipped to a rounded outline whose
     * radius is the idSlot8 dimension.
     */
    fun showMessage(viewMessage: TicketingViewMessage) {
        binding.toolbarBinding.root.isVisible = true
        binding.toolbarBinding.root.run {
            clipToOutline = true
            outlineProvider = RoundedOutlineProviders.createRoundRectOutline(
                getDimenPixelOffset(IdIds.idSlot8)
            )
        }
        binding.toolbarBinding.imageOne.setImageDrawable(viewMessage.icon)
        binding.toolbarBinding.titleText.text = viewMessage.title
        binding.toolbarBinding.subtitleText.text = viewMessage.message
    }

    companion object {}
}
