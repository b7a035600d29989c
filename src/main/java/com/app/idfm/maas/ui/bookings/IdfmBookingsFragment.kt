/*
 * Shows bookings in a paged list, with a two-button toggle that switches between current and past
 * bookings. The Compose toggle reads the view model's mode and sends clicks back through setMode.
 * A LaunchedEffect keyed on that mode then attaches the matching adapter to the RecyclerView and
 * restarts its paging collection. Each of the two adapters has its own load-state observer, which
 * drives the spinner and the empty and error views only while that adapter is attached.
 * Swipe-to-refresh restarts collection for whichever mode is current.
 */
package com.app.idfm.maas.ui.bookings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.resources4.AttrIds as ThemeAttributes
import app.autoclear.newAutoCleared
import com.calberio.core.util.BaseBindingFragment
import com.calberio.sdk.data.commons.NoDataException
import app.binding.RefreshListBinding
import nfc.ticketing.errors.ErrorMode
import app.core.result.isNetworkError
import errornavigation.openErrorScreen
import errornavigation.NavigationAction
import errornavigation.NavigationTarget
import app.ticketing.error.TicketingError
import app.placedetail.ItemDetailContext
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.foundation.selection.selectableGroup as toggleGroup
import app.feature.modules.navigateToFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import hint.RoundedOutlineProviders
import app.maas.booking.StringResources
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.theme2.IdfmTheme
import app.ui.button.ButtonToggleGroup
import app.bottombar.ToolbarConfig
import app.tracking2.ContactUsAltetroRefillEvent
import androidx.core.os.bundleOf
import app.util.dpToPx
import app.util.getColorFromFragment

@Keep
class IdfmBookingsFragment : BaseBindingFragment<RefreshListBinding, BookingsViewModel>() {
  override val viewModel: BookingsViewModel by viewModel()

  /**
   * Assigned in registerUI and read by displayCurrentBookings and loadCurrentBookings, so those
   * calls need registerUI to have run first.
   */
  var currentAdapter by newAutoCleared<BookingsAdapter>()
    private set
  var pastAdapter by newAutoCleared<BookingsAdapter>()
    private set
  /**
   * Kept so that each reload cancels the previous collector first. Otherwise two collectors would
   * call submitData on the same adapter.
   */
  private var currentJob: Job? = null
  private var pastJob: Job? = null

  private fun createAdapter(): BookingsAdapter {
    // The item callback opens the detail screen by class name, passing a Booking context built
    // from the booking id and its brand id.
    val adapter = BookingsAdapter { booking ->
      findNavController().navigateToFragment(
        "com.is.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment",
        bundleOf(
          "itemContext" to ItemDetailContext.Booking(
            booking.id,
            booking.brand.id,
          ),
        ),
      )
    }

    // Reflects the adapter's refresh state in the list, empty and error views
    viewLifecycleOwner.lifecycleScope.launch {
      adapter.loadStateFlow.collectLatest { loadState ->
        if (binding.recyclerView.adapter !== adapter) return@collectLatest
        // For Error this sets the spinner off, and the Error branches below never turn it back on.
        binding.swipeRefresh.isRefreshing = loadState.refresh is LoadState.Loading
        when (loadState.refresh) {
          is LoadState.Loading -> {
            binding.swipeRefresh.isRefreshing = true
          }
          is LoadState.NotLoading -> {
            binding.swipeRefresh.isRefreshing = false
            binding.contentGroup.isVisible = false
            binding.contentLayout.isVisible = false
            binding.recyclerView.isVisible = true
          }
          is LoadState.Error -> {
            // The subject is read again and cast because it is not smart-cast into this branch.
            val error = (loadState.refresh as LoadState.Error).error
            when {
              // NoDataException counts as an empty result: contentGroup is shown in place of the
              // list and the error card.
              error is NoDataException -> {
                binding.contentGroup.isVisible = true
                binding.recyclerView.isVisible = false
                binding.contentLayout.isVisible = false
              }
              // Network errors leave the current views unchanged and open a full error screen at
              // the top of the navigation stack instead.
              error.isNetworkError -> {
                openErrorScreen(
                  this@IdfmBookingsFragment,
                  TicketingError("UNAVAILABLE_NETWORK", "NO_CAUSE"),
                  ErrorMode.NORMAL,
                  NavigationTarget.TOP,
                  NavigationAction.NAVIGATE,
                )
              }
              else -> {
                // Any other error hides the list and shows contentLayout as a card with rounded
                // corners of 6dp converted to pixels and an elevation of 12.
                binding.contentGroup.isVisible = false
                binding.recyclerView.isVisible = false
                binding.contentLayout.apply {
                  isVisible = true
                  clipToOutline = true
                  outlineProvider = RoundedOutlineProviders.createRoundRectOutline(
                    this@IdfmBookingsFragment.dpToPx(6),
                  )
                  elevation = 12f
                }
              }
            }
          }
        }
      }
    }

    return adapter
  }

  /**
   * Hides a leftover error card and attaches currentAdapter, which makes its load-state observer
   * the active one. It then sets the title, restarts collection and reports a BOOKINGS_PLANNED
   * tracking event.
   */
  fun displayCurrentBookings() {
    binding.contentLayout.isVisible = false
    binding.recyclerView.adapter = currentAdapter
    binding.messageText.setText(StringResources.currentBookingsTitle)
    loadCurrentBookings()

    viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.BOOKINGS_PLANNED.value) {
      solraren {
      }
      matomo {
      }
    }
  }

  /**
   * Same sequence as displayCurrentBookings, but for pastAdapter with the past title and the
   * BOOKINGS_DONE event.
   */
  fun displayPastBookings() {
    binding.contentLayout.isVisible = false
    binding.recyclerView.adapter = pastAdapter
    binding.messageText.setText(StringResources.pastBookingsTitle)
    loadPastBookings()

    viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.BOOKINGS_DONE.value) {
      solraren {
      }
      matomo {
      }
    }
  }

  /**
   * collectLatest cancels an unfinished submitData when the flow emits new paging data, so the
   * adapter receives only the latest data.
   */
  private fun loadCurrentBookings() {
    currentJob?.cancel()
    currentJob = viewLifecycleOwner.lifecycleScope.launch {
      viewModel.activeBookingsFlow.collectLatest { pagingData ->
        currentAdapter.submitData(pagingData)
      }
    }
  }

  private fun loadPastBookings() {
    pastJob?.cancel()
    pastJob = viewLifecycleOwner.lifecycleScope.launch {
      viewModel.pastBookingsFlow.collectLatest { pagingData ->
        pastAdapter.submitData(pagingData)
      }
    }
  }

  /**
   * Only updates the view model. The displayed list changes later, when the LaunchedEffect in
   * onViewCreated sees the new mode.
   */
  private fun onTabChange(newTab: BookingsType) {
    viewModel.setMode(newTab)
  }

  override fun hasToolbar() = ToolbarConfig(
    title = getString(StringResources.toolbarTitle),
    bgColor = getColorFromFragment(ThemeAttributes.toolbarBackground),
    elevation = 0f,
  )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.composeView.setContent {
      val tab by viewModel.mode.collectAsState()
      val tabs = BookingsType.entries
      IdfmTheme {
        // tabs, actions and clicked indices all come from BookingsType.entries, so index i is the
        // same tab everywhere.
        val selectedIndex = tabs.indexOf(tab)
        val actions = tabs.map { featureKey ->
          stringResource(featureKey.toStringRes())
        }.toImmutableList()

        ButtonToggleGroup(
          selectedIndex = selectedIndex,
          buttons = actions,
          onTabChange = { clickedIndex ->
            onTabChange(tabs[clickedIndex])
          },
          modifier = Modifier
            .toggleGroup()
            .padding(top = SpacingTokens.spacingXxl.resolveSpacing(), bottom = SpacingTokens.spacingLg.resolveSpacing())
            .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
        )
      }
      // Shows the bookings of the selected tab whenever it changes
      LaunchedEffect(tab) {
        // Keyed on tab, so this runs on first composition and on each mode change. A recomposition
        // with the same tab does not reload.
        when (tab) {
          BookingsType.CURRENT -> displayCurrentBookings()
          BookingsType.PAST -> displayPastBookings()
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): ConstraintLayout {
    binding = RefreshListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun BookingsViewModel.registerUI() {
    // One adapter per tab keeps each tab's loaded pages. Switching tabs therefore reattaches an
    // adapter that already holds its data instead of rebuilding it.
    pastAdapter = createAdapter()
    currentAdapter = createAdapter()

    // A pull cancels and relaunches the active mode's collection rather than calling the adapter's
    // own refresh.
    binding.swipeRefresh.setOnRefreshListener {
      when (this@IdfmBookingsFragment.viewModel.mode.value) {
        BookingsType.CURRENT -> loadCurrentBookings()
        BookingsType.PAST -> loadPastBookings()
      }
    }
  }
}
