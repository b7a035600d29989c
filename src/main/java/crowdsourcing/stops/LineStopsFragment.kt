/*
 * Shows the stops of one transit line in a bottom sheet, with a search field that filters them,
 * and opens the directions screen for a tapped stop. The line is read from the arguments that
 * newInstance sets. onCreateView inflates the layout and builds the adapter. onViewCreated then
 * wires the search listener, registers the observers and asks the view model for the line's stops.
 * Loading updates swap the list for a progress bar, and each stops update hands the new list to
 * the adapter.
 */
package crowdsourcing.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.autoclear.newAutoCleared
import app.binding.SearchBinding
import bottomsheet.BottomSheetContent
import app.crowdsourcing.CrowdsourcingTabFragment
import app.crowdsourcing.Line
import app.directions.DirectionsFragment
import app.resources6.StringIds
import app.strings.StringResources
import app.tracking2.AnalyticsEvent
import app.tracking2.TrackingScreen
import app.util.applyNavBarPadding
import app.util.bundleOf
import analytics.FeedbackTracker
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LineStopsFragment : BaseBindingFragment<SearchBinding, CrowdSourcingStopsViewModel>(), BottomSheetContent {

    private val titleRes: Int? = StringResources.lineStopsTitle

    private val viewModel by viewModel<CrowdSourcingStopsViewModel>()
    /**
     * Assigned in onCreateView, so registerUI, which runs later in onViewCreated, already finds it
     * set.
     */
    private var adapter by newAutoCleared<AsyncListDifferDelegationAdapter<StopItem>>()

    /**
     * Lazy, so the arguments are read on first use after attachment; missing arguments throw, and
     * a bundle without a Line under LINE fails the cast.
     */
    private val line: Line by lazy {
        val args = arguments ?: error("No arguments given to the fragment")
        args.get(LINE) as Line
    }

    private val sdkTagManager by inject<FeedbackTracker>()

    /**
     * Filtering runs on every text change, clearing included, and returning false keeps the
     * SearchView's default handling.
     */
    private val queryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean = false
        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.filterStops(newText)
            return false
        }
    }

    override fun getBottomSheetBack() = true
    override fun getBottomSheetTitle(): Int? = titleRes
    override fun isBottomSheetDraggable() = true

    /**
     * Observers are registered before fetchStops, so the loading and stops updates from that fetch
     * are received.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.searchView.setOnQueryTextListener(queryTextListener)
        viewModel.registerUI()
        viewModel.fetchStops(line.id)
        sdkTagManager.track {
            event(AnalyticsEvent.DISPLAY_CONGESTION_STOPS.eventName)
            solraren(TrackingScreen.CROWDSOURCING_LINE.value){}
            matomo(TrackingScreen.CROWDSOURCING_LINE.value){}
        }
        binding!!.container.applyNavBarPadding()
    }

    override fun getViewModel(): CrowdSourcingStopsViewModel = viewModel

    /**
     * Fills the header with the line's long name and icon, then ties both observers to the view
     * lifecycle rather than the fragment's.
     */
    override fun CrowdSourcingStopsViewModel.registerUI() {
        binding.stopsRecycler.adapter = adapter
        binding.searchBar.subtitle.setText(line.lineLname)
        binding.searchBar.stopName.isVisible = false

        binding.searchBar.lineIcon.setLine(line.id, line.lineColor, line.lineTextColor, line.lineSname, line.imageTimestamp, line.imageName, )


        stops.observe(viewLifecycleOwner, ::onStopsLoaded)

        loading.observe(viewLifecycleOwner, ::onLoadingChanged)
    }

    /**
     * The adapter is built here with onStopClicked as its click callback, so it exists before
     * registerUI attaches it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = SearchBinding.inflate(inflater, container, false)

        CrowdsourcingTabFragment.adjustContainerHeight(binding!!.container)

        adapter = StopAdapterDelegates.createStopAdapter(::onStopClicked)

        return binding!!.root
    }

    /**
     * takeIf passes the id in only one slot: a StopArea with id "A1" gives stopPointId null and
     * stopAreaId "A1".
     */
    private fun onStopClicked(stopItem: StopItem) {
        findBottomSheetFlowController().navigate(
            listOf(
                DirectionsFragment.newInstance(
                    stopPointId = stopItem.id.takeIf { stopItem is StopPoint },
                    stopAreaId = stopItem.id.takeIf { stopItem is StopArea },
                    name = stopItem.name,
                    lineDelegate = line)
            )
        )
    }

    /**
     * Setting items makes the async differ compare the new list with the previous one before the
     * rows update.
     */
    private fun onStopsLoaded(data: List<StopItem>) {
        binding!!.statusTextView.isVisible = false
        binding!!.toolbar.progressBar.isVisible = false
        adapter.items = data
    }

    /**
     * While loading is true, the list is gone and the progress bar is shown; false reverses both,
     * and the status text is refreshed each time.
     */
    private fun onLoadingChanged(loading: Boolean) {
        binding!!.stopsRecycler.isGone = loading
        binding!!.toolbar.progressBar.isVisible = loading
        binding!!.statusTextView.text = getString(StringIds.stopsStatusMessage)
    }

    companion object {
        // Arguments key under which the line is stored
        private const val LINE = "LINE"

        /**
         * The line goes into the arguments bundle, where the lazy line property later reads it.
         */
        fun newInstance(line: Line) = LineStopsFragment().apply { arguments = bundleOf(LINE to line) }
    }
}
