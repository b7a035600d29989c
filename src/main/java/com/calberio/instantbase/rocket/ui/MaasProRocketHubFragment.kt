/*
 * Shows the rocket hub as a three-column grid. onCreateView inflates the binding and builds the
 * adapter from rocketDelegates, with onAdapterItemClicked as the click handler. onViewCreated
 * wires up the adapter, the rocket view and the grid layout, and registerUI connects the view
 * model streams to the list, error text, progress bar and navigation. The retry button fades in
 * and only becomes clickable once the fade ends. Clicking a qualifying item opens a detail screen
 * and marks the fragment as having gone forward.
 */
package com.calberio.instantbase.rocket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import databinding.MaasProRocketHubBinding
import app.core.result.observeEvent
import app.feed.items2.FeedItem
import app.feed.items2.HubItem
import logging.Logger2 as Logger
import app.bottombar.ToolbarConfig
import resources.R
import rocket.RocketItemDetailFragment
import util.dpToPx

@Keep
class MaasProRocketHubFragment : BaseRocketHubFragment<MaasProRocketHubBinding>() {

  override fun hasToolbar(): ToolbarConfig = ToolbarConfig(title = getString(R.string.rocket_hub_title))

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = MaasProRocketHubBinding.inflate(inflater, container, false)
    // Items get no regular margins here; spacing comes from the grid decoration added in
    // onViewCreated.
    adapter = createDelegates(
        ::onAdapterItemClicked,
        regularAddMargins = false,
        *rocketDelegates,
    )

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val rvBinding = binding
    rvBinding.retryButton.animate()
        .alpha(1f)
        .setStartDelay(300L)
        .setDuration(200L)
        .withEndAction {
          // The listener is attached only when the fade ends, about 500 ms after start (300 ms
          // delay plus 200 ms), so taps before then do nothing.
          rvBinding.retryButton.setOnClickListener {
            viewModel.retry()
          }
        }
        .start()
    binding.recyclerView.adapter = adapter
    rocketHandler.attachRocket(view.context, binding.rocketRoot)
    binding.recyclerView.apply {
      val spans = 3
      layoutManager = GridLayoutManager(requireContext(), spans).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

          // Header and LargeHeader rows take all 3 spans and every other type takes 1, so three
          // small cards share a row while a header sits alone.
          override fun getSpanSize(position: Int): Int {
            return when (rvBinding.recyclerView.adapter?.getItemViewType(position)) {
              ItemViewType.CardSmall.viewType -> 1
              ItemViewType.Header.viewType,
              ItemViewType.LargeHeader.viewType -> spans
              else -> 1
            }
          }
        }.apply {
          isSpanIndexCacheEnabled = true
        }
      }
      addItemDecoration(
          GridSpacingDecoration(this@MaasProRocketHubFragment.dpToPx(16))
      )
    }
  }

  override fun RocketHubViewModel.registerUI() {
    registerBackEvent()

    viewModel.rocketItems.observe(viewLifecycleOwner) { rocketItems: List<HubItem> ->
      adapter.setItems(rocketItems)
      // A new item list clears any earlier error text.
      binding.errorText.text = null

      Logger.debug("Ids of the items that are going to be rendered:")
      Logger.debug(rocketItems.map { item -> "${item.id} - ${item::class}" }.joinToString("\n"))
    }
    viewModel.errorMessages.observeEvent(viewLifecycleOwner) { error ->
      binding.errorText.text = error
    }
    viewModel.loadingState.observe(viewLifecycleOwner) { loading: Boolean ->
      this@MaasProRocketHubFragment.loading.update(loading)
      binding.progress.isVisible = loading
    }

    viewModel.actionEvents.observeEvent(viewLifecycleOwner) { action ->
      findNavController().navigateTo(action.fragmentClass.kotlin, action.arguments)
    }

    viewModel.retryEvents.observeEvent(viewLifecycleOwner) {
      // A retry event is handled by going back rather than by reloading here.
      onBackPressed()
    }
  }

  private fun onAdapterItemClicked(baseItem: HubItem) {
    // Only small hub items open a detail screen
    if (baseItem !is HubItem.HubSectionProvider || baseItem !is FeedItem.SmallItem) return

    tagClickedItem(baseItem)
    findNavController().navigate(
        RocketItemDetailFragment.newInstance(
            baseItem.itemId,
            baseItem.nextNames,
            baseItem.pin,
            baseItem.heroUrl
        )
    )
    // Set after navigating, to record that the user moved on to a detail screen.
    wentForward = true
  }
}
