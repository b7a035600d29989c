/*
 * Shows the stop points of one line for one selected direction, with search filtering,
 * pull-to-refresh, a retry button and a button to switch direction. The view asks the view model
 * to fetch the line, then collects its state for the life of the view and draws one of three
 * outcomes: the loading spinner, a network error or toast, or the loaded directions. Loaded
 * directions go through setScheduleDirections, which picks the direction to show and hands its
 * stops to StopsAdapter. Tapping a stop opens its schedule through the view model's navigation
 * helper. The binding is created in onCreateView, so every other method must run after that.
 */
package app.linedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.NavFragment
import app.di19.bindDownloadTimetable
import app.line2.Line
import logging.Logger2
import app.map.UiHelper
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.direction.Direction
import app.ui.binding.StopPointScheduleBinding
import app.util.dpToPx
import app.util.ui.KeyboardHelper
import com.calberio.instantbase.model.stop.StopPoint
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class LineStopPointsDirectionFragment : NavFragment(), SearchView.OnQueryTextListener {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: StopPointScheduleBinding
    /**
     * Created in onViewCreated, so the state and search callbacks reach it through safe calls.
     */
    private var adapter: StopsAdapter? = null
    private val viewModel by viewModel<LineStopPointsDirectionViewModel>()

    init {
        // Set in init so the flag already holds when the fragment is built, before any lifecycle
        // callback.
        navigationEventsEnabled = false
    }

    companion object {

        private const val DEFAULT_MARGIN_DP = 8

        fun newInstance(lineKey: Line): LineStopPointsDirectionFragment {
            val fragment = LineStopPointsDirectionFragment()
            val bundle = Bundle().apply {
                // The line travels in the arguments under the key "line", and that key must match
                // whatever reads it back.
                putParcelable("line", lineKey)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StopPointScheduleBinding.inflate(inflater, container, false)
        binding.refreshButton.setOnClickListener {
            // Makes the same call as pull-to-refresh; the first load in onViewCreated calls
            // fetchLine with no argument.
            viewModel.fetchLine(true) // Retry
        }
        setupSearchView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, including when the fragment's view is rebuilt.
        viewModel.fetchLine()

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.fetchLine(true)
        }

        binding.stoplist.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.layoutStopPointDirection.setListenerChangeDirectionButton {
            selectNextDirection()
        }

        // download button
        bindDownloadTimetable(viewModel.line?.scheduleFiles, binding.downloadTimetable)
        // Larger top margin for the divider when there is no timetable to download.
        val buttonSize = dpToPx(18).takeIf { viewModel.line?.scheduleFiles.isNullOrEmpty() }
        // With no schedule files the margin is dpToPx(18); with any files takeIf gives null and
        // the margin falls back to dpToPx(8).
        val margin = buttonSize ?: dpToPx(DEFAULT_MARGIN_DP)
        val divider = binding.divider
        val params = divider.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, margin, 0, 0)
        divider.layoutParams = params
        adapter = StopsAdapter(requireContext(), viewModel.line?.id) { _, position ->
            val screenStopPoint = adapter?.stops?.getOrNull(position)
            // An empty stop id is only reported; the tap still goes on to navigation below.
            if (screenStopPoint?.id?.isEmpty() == true) {
                Logger2.report(Exception("onListItemClicked: line or lineId null!"))
            }
            screenStopPoint?.let { stopPoint ->
                viewModel.line?.let { line ->
                    val directions = viewModel.state.value.directions
                    // A selected direction is required here, and the !! throws if there is none.
                    val direction = viewModel.state.value.selectedDirection!!
                    navigateToSchedule(line, stopPoint, directions, direction)
                }
            }
        }
        binding.stoplist.adapter = adapter

        // The when checks loading first, so a state that is loading and also holds an exception
        // shows the spinner. Collection runs in the view lifecycle scope and stops when the view
        // is destroyed.
        viewModel.state.onEach { state ->
            when {
                state.loading -> {
                    // updateErrorState hides the spinner, so the spinner is shown after it.
                    updateErrorState(false)
                    showLoading()
                }
                state.exception != null -> {
                    hideLoading()
                    // Handle error - show error state or toast
                    when (state.exception) {
                        is UnknownHostException, is SocketTimeoutException, is SocketException -> {
                            updateErrorState(true)
                        }
                        else -> {
                            // Show toast for other errors
                            UiHelper.showLongToast(requireContext(), requireContext().getString(StringIds2.generic_error))
                        }
                    }
                }
                else -> {
                    hideLoading()
                    setScheduleDirections(state.directions)
                    updateEmptyState(state.directions.isEmpty())
                    // Redraws the list after setScheduleDirections has given the adapter the stops
                    // of the chosen direction.
                    adapter?.notifyDataSetChanged()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showLoading() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }


    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(this)
    }

    /**
     * The empty screen reuses the error container but hides the error image and retry button. The
     * isAdded check stops getString from being called when the fragment is detached.
     */
    private fun updateEmptyState(shouldShow: Boolean) {
        if (shouldShow) {
            if (isAdded) {
                binding.title.text = getString(StringIds2.no_stop_found)
            }
            binding.errorContainer.visibility = View.VISIBLE
            binding.errorImage.visibility = View.GONE
            binding.refreshButton.visibility = View.GONE
            binding.stoplist.visibility = View.GONE
        } else {
            binding.errorContainer.visibility = View.GONE
            binding.stoplist.visibility = View.VISIBLE
        }
    }

    private fun updateErrorState(shouldShow: Boolean) {
        // Always stops the spinner first, which is why the loading branch shows it again after
        // calling this.
        hideLoading()
        if (shouldShow) {
            binding.errorImage.setImageResource(BikeResIds.ic_network_error)
            binding.title.text = getString(StringIds2.network_error)
            binding.errorContainer.visibility = View.VISIBLE
            binding.errorImage.visibility = View.VISIBLE
            binding.refreshButton.visibility = View.VISIBLE
            binding.stoplist.visibility = View.GONE
        } else {
            binding.errorContainer.visibility = View.GONE
            binding.stoplist.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the current direction when its id is still in the list, otherwise takes the first one.
     * With [A, B] and B selected, B stays; if C is selected, which is not in the list, A is
     * chosen. An empty or null list hides the direction container and clears the adapter.
     */
    fun setScheduleDirections(scheduleDirectionList: List<Direction>?) {
        if (!scheduleDirectionList.isNullOrEmpty()) {
            // keep the currently selected direction if it is still in the list
            var direction = scheduleDirectionList.first()
            binding.layoutStopPointDirection.visibility = View.VISIBLE
            val currentDirection = viewModel.state.value.selectedDirection
            if (currentDirection != null) {
                scheduleDirectionList.find {
                    currentDirection.id == it.id
                }?.let {
                    direction = it
                }
            }
            viewModel.selectDirection(direction)
            adapter?.setStopsResult(viewModel.state.value.selectedDirection)

            updateDestinationText()
            binding.layoutStopPointDirection.setDirectionStopContainerVisibility(true)
            // The switch button is hidden first and shown again just below only when there are two
            // or more directions.
            binding.layoutStopPointDirection.setChangeDirectionButtonVisibility(false)
            if (scheduleDirectionList.size > 1) {
                // show button only if there is more then one schedule direction
                binding.layoutStopPointDirection.setChangeDirectionButtonVisibility(true)
            }
        } else {
            binding.layoutStopPointDirection.setDirectionStopContainerVisibility(false)
            adapter?.setStopsResult(null)
        }
    }

    fun updateDestinationText() {
        // update stop name
        val direction = viewModel.state.value.selectedDirection ?: return
        direction.display?.let {
            binding.layoutStopPointDirection.setDestinationStopText(it)
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Filters on every change; returning false leaves the rest of the query handling to
        // SearchView.
        adapter?.filter?.filter(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    fun selectNextDirection() {
        // The animation plays even when the early return below changes nothing.
        binding.layoutStopPointDirection.animateChangeDirectionButton()
        val directionList: List<Direction> = viewModel.state.value.directions

        if (directionList.isEmpty() || viewModel.state.value.selectedDirection == null) {
            return
        }

        val currentId = viewModel.state.value.selectedDirection?.id
        // Selects the first direction in the list whose id differs from the current one. With [A,
        // B, C], a current A gives B and a current B gives A. If every id matches the current one,
        // nothing changes.
        for (direction in directionList) {
            when (currentId) {
                direction.id -> continue
                else -> viewModel.selectDirection(direction)
            }
            updateDestinationText()
            adapter?.setStopsResult(viewModel.state.value.selectedDirection)
            // Runs the search text again so the new direction's stops stay filtered.
            adapter?.filter?.filter(binding.searchView.query)
            return
        }
    }

    fun navigateToSchedule(
        line: Line,
        stopPoint: StopPoint,
        scheduleDirectionList: List<Direction>,
        currentScheduleDirection: Direction
    ) {
        // Hides the keyboard before leaving so it does not stay open over the schedule screen.
        KeyboardHelper.hideKeyboard(requireActivity())
        viewModel.pellaBexNavigationHelper.launchSchedule(
            navController = findNavController(),
            lineId = line.id,
            stopPointId = stopPoint.id,
            stopPointName = stopPoint.displayName,
            scheduleDirectionList = scheduleDirectionList,
            currentScheduleDirection = currentScheduleDirection,
        )
    }
}
