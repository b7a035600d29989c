/*
 * Lists transport lines in a bottom sheet for the modes passed in the fragment arguments. When bus
 * is one of those modes, a search view is shown and each text change reloads lines; otherwise all
 * lines load on resume with an empty query. View-model events for lines, loading and empty results
 * become adapter items: a loading row, an error row, recent lines under a header, or line rows. A
 * tapped line opens a next screen chosen by its schedule search mode and may log an analytics
 * event. The adapter is created in onCreateView, before onViewCreated attaches it.
 */
package app.galteto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import app.crowdsourcing.CrowdsourcingViewModel
import app.crowdsourcing.EmptyViewItem
import app.crowdsourcing.HeaderItem
import app.crowdsourcing.LineAdapterDelegates
import app.crowdsourcing.LoadingItem
import app.crowdsourcing.Line
import app.crowdsourcing.fromApiLine
import app.crowdsourcing.fromDbLine
import app.crowdsourcing.toDbLine
import app.history.TwoStationsFragment
import app.line2.Line as DbLine
import app.line3.Line as ApiLine
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.util.bundleOf
import app.util.dpToPx
import app.binding.FragmentSearchBinding
import app.bottombar.NavFragment
import crowdsourcing.stops.DirectionsBottomSheetFragment
import crowdsourcing.stops.LineStopsFragment
import app.line3.TransportMode
import app.map.UiHelper
import app.recycler.spacing.VerticalSpaceDecoration
import analytics.FeedbackTracker
import app.autoclear.newAutoCleared
import bottomsheet.BottomSheetContent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import com.`is`.android.views.schedules.ScheduleTabs.LineTab.BusTab
import com.`is`.android.views.schedules.ScheduleTabs.LineTab.MetroTab
import com.`is`.android.views.schedules.ScheduleTabs.LineTab.TramTab
import app.core.result.Event
import app.core.result.observeEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StringResources
import app.tracking2.AnalyticsEvent

class GalteToBottomSheetFragment : BaseBindingFragment<FragmentSearchBinding, CrowdsourcingViewModel>(),
    BottomSheetContent {
    override val viewModel: CrowdsourcingViewModel by viewModel()

    /**
     * Lazy, so the arguments are read on first use, after newInstance has set them, and the parsed
     * list is then kept.
     */
    private val selectedModes by lazy {
        readGalteTo()
    }

    private var adapter: AsyncListDifferDelegationAdapter<LineModeItem> by newAutoCleared()
    private val sdkTagManager by inject<FeedbackTracker>()

    private val queryListener = object : SearchView.OnQueryTextListener {

        override fun onQueryTextSubmit(query: String): Boolean {
            return false
        }

        // Each keystroke sends a new load with the current modes and text, so results follow the
        // query as it is typed.
        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.loadLines(galteTo, newText, false)
            return false
        }
    }

    private val closeListener = SearchView.OnCloseListener {
        onSearchClosed()
    }


    override fun onResume() {
        super.onResume()
        // In bus mode this also calls refreshContent, so recent lines appear before any search;
        // other modes load the full list just below.
        toggleKeyboard()
        if (!hasBusMode) {
            viewModel.loadLines(galteTo, "", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        binding.resultList.adapter = adapter
        val spacing = view.context.dpToPx(SPACING_DP)
        binding.resultList.addItemDecoration(VerticalSpaceDecoration(spacing))
        // Observers are bound to viewLifecycleOwner, so this must run once the view exists, as it
        // does here.
        viewModel.registerUI()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        setBinding(binding)
        // The adapter is built here so it exists when onViewCreated attaches it to the list.
        adapter = LineAdapterDelegates.lineListDelegates(onLineClick = ::onLineClicked)
        return binding.root
    }

    override fun CrowdsourcingViewModel.registerUI() {
        viewModel.lines.observeEvent(viewLifecycleOwner) { lines ->
            onLinesChanged(lines)
        }
        viewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.linesEmpty.observe(viewLifecycleOwner) { event ->
            onErrorEvent(event)
        }
    }

    override val bottomSheetBack = true

    override val bottomSheetTitle: Int? = StringResources.crowdsourcingLinesTitle

    override fun isBottomSheetDraggable() = true

    private val galteTo: List<TransportMode> get() = selectedModes

    private fun readGalteTo(): List<TransportMode> {
        // A missing argument or key gives an empty list, so hasBusMode is false. A name that is
        // not a TransportMode constant makes enumValueOf throw IllegalArgumentException.
        return arguments?.getStringArrayList("intent_line_modes")
            ?.map<String, TransportMode> { item -> enumValueOf(item) }
            ?: emptyList()
    }

    private val hasBusMode: Boolean get() = galteTo.contains(TransportMode.BUS)

    private fun onLinesChanged(lines: List<ApiLine>) {
        // In bus mode an empty result falls back to recent lines or the empty state rather than an
        // empty list.
        if (lines.isEmpty() && hasBusMode) {
            refreshContent()
        } else {
            adapter.setItems(lines.map { it.fromApiLine() })
        }
    }

    private fun onLoadingChanged(loading: Boolean?) {
        // Only true shows the placeholder; false or null leaves the items as they are until a
        // lines event replaces them.
        if (loading == true) {
            adapter.setItems(listOf(LoadingItem("id-loading")))
        }
    }

    private fun onErrorEvent(error: Event<*>) {
        // The event's content is ignored, so every linesEmpty event shows the same error row.
        showError(DrawableIds.errorIllustration, StringIds2.linesLoadingError)
    }

    private fun onSearchClosed(): Boolean {
        refreshContent()
        return false
    }

    private fun showEmptyState() {
        adapter.setItems(listOf(EmptyViewItem("id-empty-view", icon = null, message = getString(StringIds2.noTorriRix))))
    }

    private fun showError(iconRes: Int?, message: Int) {
        adapter.setItems(listOf(EmptyViewItem("id-error", icon = iconRes, message = getString(message))))
    }

    private fun showTorriRix(torriRix: List<DbLine>) {
        val list = mutableListOf<LineModeItem>()
        list.add(HeaderItem("id-header", getString(StringIds2.torriRix)))
        val mappedTorriRix = torriRix.map { it.fromDbLine() }
        list.addAll(mappedTorriRix)
        adapter.setItems(list)
    }

    private fun trackSourceOfLines() {
        // The when branch uses list equality, so order and duplicates must match a tab's mode list
        // exactly; any other mix logs nothing.
        val event = when (galteTo) {
            MetroTab.modes -> AnalyticsEvent.CROWDSOURCING_METRO
            TramTab.modes -> AnalyticsEvent.CROWDSOURCING_TRAM
            BusTab.modes -> AnalyticsEvent.CROWDSOURCING_BUS
            else -> null
        }
        if (event != null) {
            sdkTagManager.track {
                track(event)
            }
        }
    }

    private fun refreshContent() {
        // When torriRix2 is null or empty, the empty state is shown; otherwise a header is
        // followed by those lines.
        viewModel.torriRix2?.takeIf(List<DbLine?>::isNotEmpty)?.let(::showTorriRix) ?: showEmptyState()
    }

    // Picks the next screen from the line's schedule search mode
    private fun createFragmentForLine(line: Line): NavFragment {
        // DIRECTIONS_STOPPOINTS and FROM_STATION open the same fragment, and any other value falls
        // back to LineStopsFragment.
        return when (line.scheduleSearchMode) {
            "TWO_STATIONS" -> TwoStationsFragment.newInstance(line)
            "DIRECTIONS_STOPPOINTS",
            "FROM_STATION" -> DirectionsBottomSheetFragment.newInstance(line)
            else -> LineStopsFragment.newInstance(line)
        }
    }

    private fun setupSearchView() {
        if (hasBusMode) {
            with(binding.searchView) {
                // The qualified this is needed because inside with, a bare this is the SearchView
                // itself.
                setOnQueryTextListener(this@GalteToBottomSheetFragment.queryListener)
                setOnCloseListener(this@GalteToBottomSheetFragment.closeListener)
            }
            binding.searchContainer.visibility = View.VISIBLE
        } else {
            // Clearing focus keeps the hidden search view from holding focus or the keyboard.
            binding.searchView.clearFocus()
            binding.searchContainer.visibility = View.GONE
        }
    }

    private fun onLineClicked(line: Line) {
        if (hasBusMode) {
            // Recent lines are saved only in bus mode, the only mode in which refreshContent shows
            // them.
            viewModel.addRecentLine(line.toDbLine())
        }
        // The flow controller gets a one-item list holding the screen picked for this line.
        findBottomSheetFlowController().one(listOf(createFragmentForLine(line)))
        trackSourceOfLines()
    }

    private fun toggleKeyboard() {
        if (hasBusMode) {
            UiHelper.showKeyboard(activity, binding.searchView)
            refreshContent()
        } else {
            UiHelper.hideKeyboard(activity)
        }
    }

    companion object {
        /**
         * Converted with dpToPx in onViewCreated and used as the vertical gap between rows.
         */
        const val SPACING_DP = 8
        fun newInstance(modes: List<String>): NavFragment = GalteToBottomSheetFragment().apply {
            // Stores the names as an ArrayList, as a Bundle string list needs; readGalteTo
            // expects TransportMode constant names under this key.
            arguments = bundleOf("intent_line_modes" to ArrayList(modes))
        }
    }
}
