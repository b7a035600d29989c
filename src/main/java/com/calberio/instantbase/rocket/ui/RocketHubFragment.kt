/*
 * Shows the rocket hub as a list whose header rows get 8 dp spacing. onCreateView builds the
 * adapter from rocketDelegates with regular margins, onViewCreated attaches the adapter, the
 * decoration and the rocket view, and registerUI binds the view model streams to the list, error
 * text, progress bar and navigation. The spacing decoration is kept in a field so onResume can
 * remove and re-add the same instance rather than adding a second one. Item clicks act on the
 * first action of a section provider: fragment navigation, a transport-mode click, or a type
 * selection followed by a retry.
 */
package com.calberio.instantbase.rocket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.action.Action
import databinding.RocketHubBinding
import app.recyclerview.decoration.DecorationLookup
import decoration.SpacingDecoration
import app.core.result.observeEvent
import handler.onClickEventFromFragment
import app.feed.items2.FragmentNavAction
import app.feed.items2.HubItem
import app.feed.items2.SelectionTypeAction
import app.feed.items2.TransportModeAction
import app.util.ui.SharedState
import util.dpToPx

@Keep
class RocketHubFragment : BaseRocketHubFragment<RocketHubBinding>() {

  // Reused so that onResume can remove it before adding it again
  private var _regularItemDecoration: SpacingDecoration? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = RocketHubBinding.inflate(inflater, container, false)
    adapter = createDelegates(
        ::onAdapterItemClicked,
        regularAddMargins = true,
        *rocketDelegates,
    )

    return binding.root
  }

  override fun onResume() {
    super.onResume()

    // A new decoration is created only if onViewCreated has not stored one; normally the instance
    // from onViewCreated is reused.
    val regularItemDecoration = _regularItemDecoration
      ?: regularItemDecoration()
        .also { _regularItemDecoration = it }

    // Removing first keeps repeated resumes from stacking the same decoration and doubling the
    // spacing.
    binding.recyclerView.removeItemDecoration(regularItemDecoration)
    binding.recyclerView.addItemDecoration(regularItemDecoration)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val rvBinding = binding
    rvBinding.retryButton.animate()
        .alpha(1f)
        .setStartDelay(300L)
        .setDuration(200L)
        .withEndAction {
          rvBinding.retryButton.setOnClickListener {
            viewModel.retry()
          }
        }
        .start()

    // The header's top padding is taken from the shared SharedState.counter value.
    rvBinding.header.setPadding(0, SharedState.counter, 0, 0)
    rvBinding.recyclerView.adapter = adapter
    // Stores the new decoration so onResume finds this instance instead of adding a second one.
    rvBinding.recyclerView.addItemDecoration(regularItemDecoration().also { _regularItemDecoration = it })
    rocketHandler.attachRocket(view.context, binding.rocketRoot)
  }

  override fun RocketHubViewModel.registerUI() {
    registerBackEvent()

    viewModel.rocketItems.observe(viewLifecycleOwner) { rocketItems: List<HubItem> ->
      adapter.setItems(rocketItems)
      binding.errorText.text = null
    }
    viewModel.errorMessages.observeEvent(viewLifecycleOwner) { error ->
      binding.errorText.text = error
    }
    viewModel.actionEvents.observeEvent(viewLifecycleOwner) { action ->
      findNavController().navigateTo(action.fragmentClass.kotlin, action.arguments)
    }
    viewModel.loadingState.observe(viewLifecycleOwner) { loading: Boolean ->
      this@RocketHubFragment.loading.update(loading)
      binding.progress.isVisible = loading
    }

    viewModel.retryEvents.observeEvent(viewLifecycleOwner) {
      onBackPressed()
    }
  }

  private fun onAdapterItemClicked(baseItem: HubItem) {
    if (baseItem !is HubItem.HubSectionProvider) return

    tagClickedItem(baseItem)
    // Only the first action counts; an item with no actions falls through to the no-op branch.
    val action = baseItem.actions.firstOrNull()
    when (action) {
      is FragmentNavAction -> {
        // The destination is built only to ask whether it is the navigation root; moving to the
        // root is not counted as going forward.
        val destination = action.fragmentClass.newInstance()
        viewModel.performAction(action)
        wentForward = !findNavController().isRootFragment(destination)
      }

      is TransportModeAction -> {
        onClickEventFromFragment(
            Action.Click.Labeled(Action.ActionType.PRIMARY, valid = true, label = Action.ActionLabel(null, 0)),
            this,
            loadingState = viewModel.loadingState,
            callback = null
        )
        wentForward = true
      }

      is SelectionTypeAction -> {
        viewModel.selectType(action.selectionType)
        wentForward = true
        viewModel.retry()
      }

      else -> Unit /* no-op */
    }
  }

  private fun regularItemDecoration(): SpacingDecoration {
    return SpacingDecoration(margin = dpToPx(8), lookup = object : DecorationLookup {

      private val headerTypes = listOf(ItemViewType.Header.viewType)

      // Only holders whose view type is Header are decorated, so the 8 dp margin applies to header
      // rows only.
      override fun shouldDecorate(holder: RecyclerView.ViewHolder, itemCount: Int) = adapter.getItemViewType(holder.bindingAdapterPosition) in headerTypes
    })
  }
}
