/*
 * Lists services in a RecyclerView fed by the view model's items(). A swipe-refresh spinner
 * mirrors refreshing(), but the user cannot pull it. Tapping an item launches its primary action
 * through the view model, and the extra icon opens a bottom sheet of its secondary actions.
 * refresh() runs on every resume, and registerUI wires the LiveData observers, including
 * serviceClicked(), which handles clicks coming from the view model the same way as direct taps.
 */
package com.calberio.maas.ui.services

import actionlabel.actionLabel
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.recyclerview.widget.SimpleItemAnimator
import autoclear.autoCleared
import bottomsheet.BottomSheetItem
import bottomsheet.showBottomSheet
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BindingFragment
import com.calberio.maas.databinding.ServicesFragmentBinding
import coreresources.StringResources
import decoration.SpacingItemDecoration
import extensions.dpToPx
import extensions.emptyBundle
import livedata.observeNonNull
import maasresources.Layouts
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import servicelist.ServiceListItem
import text.DisplayText
import uikit.ToolbarOptions

@Keep
class ServicesFragment : BindingFragment<ServicesFragmentBinding, ServicesViewModel>(Layouts.services_fragment) {

    private var adapter by autoCleared<AsyncListDifferDelegationAdapter<ServiceListItem>>()

    // The fragment arguments are handed to the view model as its saved state.
    override val viewModel: ServicesViewModel by stateViewModel(state = { arguments ?: emptyBundle() })

    override fun hasToolbar() = ToolbarOptions(title = getString(StringResources.services_title))

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the first, so the list is reloaded whenever the fragment
        // comes back to the foreground.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = services(
            onClick = { item ->
                if (item.actions().primary()?.let { action -> viewModel.launchAction(action, this) } == null) {
                    // Reached when primary() is null or launchAction returns null, since either
                    // makes the let expression null.
                    Toast.makeText(requireContext(), "No primary action returned", Toast.LENGTH_SHORT).show()
                }
            },
            onAdditionIconClick = { item ->

                val services = item.actions().secondary()
                if (services.isNotEmpty()) {
                    // Shown only when there are secondary actions. Each sheet row is labelled by
                    // actionLabel and launches its own action.
                    showBottomSheet(requireActivity(), services.map { service ->
                        BottomSheetItem(
                            text = DisplayText(actionLabel(service)),
                            onClick = { viewModel.launchAction(service, this) }
                        )
                    })
                }
            })
        binding.swipeRefreshLayout.apply {
            // Disabling the layout blocks the pull gesture, while refreshing() can still show the
            // spinner.
            isEnabled = false
        }
        binding.recyclerView.apply {
            // The qualified reference is needed because inside apply a plain adapter would mean
            // the RecyclerView's own property.
            adapter = this@ServicesFragment.adapter

            // Change animations are also turned off below, so items updated by setItems redraw
            // without a crossfade.
            addItemDecoration(SpacingItemDecoration(spacing = view.context.dpToPx(8)))

            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }

    /**
     * Runs as an extension on the view model, so items(), refreshing() and serviceClicked() are
     * its members, and this@ServicesFragment is needed to pass the fragment to launchAction.
     */
    override fun ServicesViewModel.registerUI() {
        items().observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }

        refreshing().observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = it
        }

        serviceClicked().observeNonNull(viewLifecycleOwner) { item ->
            // A toast is shown when the service has no primary action or the action could not be launched.
            if (item.actions().primary()?.let { action -> viewModel.launchAction(action, this@ServicesFragment) } == null) {
                Toast.makeText(requireContext(), "No primary action returned for ${item.name()}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
