/*
 * Shows the lines a user can pick in the crowdsourcing bottom-sheet flow. A click moves the flow
 * on to a stop-selection screen chosen by the line's search mode. Modes arrive in the arguments as
 * enum names. When they include BUS, the screen is search-only: the search bar is shown, the
 * keyboard opens and recent lines from viewModel.torriRix() are listed instead of a full load.
 * Otherwise onResume loads every line with an empty query. The lines, loading and error observers
 * and the search helpers all write into the one adapter, so whichever runs last decides what the
 * list shows.
 */
package com.app.idfm.crowdsourcing.ui.line

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import com.app.idfm.R
import com.app.idfm.crowdsourcing.CrowdsourcingViewModel
import com.app.idfm.crowdsourcing.EmptyView
import com.app.idfm.crowdsourcing.Header
import com.app.idfm.crowdsourcing.Line
import com.app.idfm.crowdsourcing.Loading
import com.app.idfm.crowdsourcing.linesAdapter
import com.app.idfm.crowdsourcing.toLine
import com.app.idfm.crowdsourcing.toLineItem
import com.app.idfm.crowdsourcing.ui.selectstations.CrowdsourcingStationsSelectFragment
import com.app.idfm.crowdsourcing.ui.stops.CrowdsourcingStopPointsFragment
import com.app.idfm.crowdsourcing.ui.stops.CrowdsourcingStopsFragment
import com.app.idfm.databinding.CrowdsourcingLineFragmentBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.R as CoreR
import com.calberio.core.ui.recyclerview.VerticalSpaceItemDecoration
import com.calberio.core.util.CoreFragment
import com.calberio.model.core.data.transport.Modes
import com.calberio.navigation.bottomsheet.BottomSheetFragment
import app.core.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.`is`.android.R as IsR
import app.util.bundleOf
import com.calberio.design.tools.dp2px
import com.`is`.android.tools.Tools
import com.`is`.android.views.schedules.ScheduleTab
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrowdsourcingLineFragment :
    CoreFragment<CrowdsourcingLineFragmentBinding, CrowdsourcingViewModel>(), BottomSheetFragment {

    companion object {
        const val INTENT_LINE_MODES: String = "intent_line_modes"
        /**
         * Modes are read back with getStringArrayList, which is why they are stored as an
         * ArrayList.
         */
        fun newInstance(modes:List<String> = emptyList()): NavigationFragment =
            CrowdsourcingLineFragment().apply {
                this.arguments = bundleOf(INTENT_LINE_MODES to ArrayList(modes))
            }
    }

    override var bottomSheetTitle: Int? = R.string.crowdsourcing_line_title

    override val bottomSheetBack: Boolean
        get() = true

    override val isBottomSheetDraggable: Boolean
        get() = true

    override val viewModel: CrowdsourcingViewModel by viewModel()

    /**
     * Modes.valueOf throws on a name that matches no enum constant. Missing arguments give an
     * empty list, which makes isLineModeSearchableOnly false.
     */
    val modes: List<Modes> by lazy {
        arguments?.getStringArrayList(INTENT_LINE_MODES)
            ?.map { Modes.valueOf(it) } ?: emptyList()
    }

    /**
     * Bound to the view lifecycle, so it is rebuilt in each onCreateView before onViewCreated
     * attaches it.
     */
    var adapter: AsyncListDifferDelegationAdapter<LineItem> by autoClearedValue()

    private val sdkTagManager: SDKTagManager by inject()

    private val searchViewListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            return false
        }

        // Every keystroke requests a fresh line list filtered by the typed text. Returning false
        // leaves SearchView's own handling in place.
        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.getLines(modes = modes, query = newText, withLogo = false)
            return false
        }
    }
    /**
     * Closing the search restores the recent-lines view. Returning false lets SearchView carry out
     * its normal close.
     */
    private val searchViewCloseListener = SearchView.OnCloseListener {
        updateTorriRix()
        false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        val binding = CrowdsourcingLineFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        this.binding = binding
        // In search-only mode the chosen line is saved to history before the flow's screen list is
        // replaced by the stop fragment.
        adapter = linesAdapter { line ->
            if(isLineModeSearchableOnly())
                viewModel.addBusLineToHistory(line.toLine())
            findBottomSheetFlowController().replaceListToCurrentFlow(listOf(getStopFragment(line)))
            trackLineClick()
        }
        return binding.root
    }

    private fun trackLineClick() {
        when {
            // This compares whole lists, so order and size must match exactly. For example,
            // [METRO, BUS] matches none of the tabs, and no event is sent.
            modes == ScheduleTab.Lines.Metro.modes -> BatchEvents.CROWDSOURCING_METRO
            modes == ScheduleTab.Lines.Tram.modes -> BatchEvents.CROWDSOURCING_TRAM
            modes == ScheduleTab.Lines.Bus.modes -> BatchEvents.CROWDSOURCING_BUS
            else -> null
        }?.let { tagEvent ->
            sdkTagManager.track {
                batch(tagEvent)
            }
        }

    }

    private fun getStopFragment(line: Line): NavigationFragment {
        // Any other value, including null, falls back to CrowdsourcingStopsFragment.
        return when (line.scheduleSearchMode) {
            "TWO_STATIONS" -> CrowdsourcingStationsSelectFragment.newInstance(line)
            "DIRECTIONS_STOPPOINTS" -> CrowdsourcingStopPointsFragment.newInstance(line)
            else -> CrowdsourcingStopsFragment.newInstance(line)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchView()

        binding.recycleViewLines.adapter = adapter
        binding.recycleViewLines.addItemDecoration(
            VerticalSpaceItemDecoration(
                view.context.dp2px(
                    8
                )
            )
        )

        // Called after the adapter is attached, so emissions can update the list right away.
        viewModel.registerUI()
    }

    override fun CrowdsourcingViewModel.registerUI() {
        viewModel.lines.observeEvent(viewLifecycleOwner) {
            // An empty result in search-only mode falls back to history or the empty hint. In
            // other modes an empty result clears the list.
            if(it.isEmpty() && isLineModeSearchableOnly()) updateTorriRix()
            else
                adapter.setItems(it.map { line -> line.toLineItem() })
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            // True replaces the list with a single loading row. False does nothing, so the next
            // lines or error emission must overwrite that row.
            if (it == true)
                adapter.setItems(listOf(Loading("id-loading")))
        }
        // Any error value shows the same bus icon and message, whatever the modes.
        viewModel.error.observe(viewLifecycleOwner) {
            showError(
                IsR.drawable.ic_directions_bus_black_24dp,
                CoreR.string.schedules_line_error_text
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. In search-only mode the list is reset to history even if a
        // query was typed before.
        openSearchView()
        if (!isLineModeSearchableOnly()) {
            viewModel.getLines(modes = modes, query = "", withLogo = false)
        }
    }

    /**
     * For example, [BUS] and [BUS, TRAM] are both true, while [METRO] and an empty list are false.
     */
    private fun isLineModeSearchableOnly(): Boolean = modes.contains(Modes.BUS)

    private fun openSearchView() {
        if (isLineModeSearchableOnly()) {
            binding.searchView2.let {
                Tools.showKeyboard(activity, it)
            }
            updateTorriRix()
        } else {
            Tools.hideKeyboard(activity)
        }
    }

    private fun initSearchView() {
        if (isLineModeSearchableOnly()) {
            binding.searchView2.apply {
                setOnQueryTextListener(searchViewListener)
                setOnCloseListener(searchViewCloseListener)
            }
            binding.searchContainer.visibility = View.VISIBLE
        } else {
            // Keeps a hidden search view from holding focus.
            binding.searchView2.clearFocus()
            binding.searchContainer.visibility = View.GONE
        }
    }

    /**
     * A null history and an empty one both end in the empty-search hint.
     */
    private fun updateTorriRix() {
        viewModel.torriRix()?.let {
            if(it.isNotEmpty())
                showRecentSearches(it)
            else showEmptySearch()
        } ?: showEmptySearch()
    }

    /**
     * A "history" header comes first, then one item per stored line, and together they replace all
     * current items.
     */
    private fun showRecentSearches(torriRix: List<com.calberio.instantbase.model.line.Line>) {
        val array = mutableListOf<LineItem>()
        array.add(
            Header(
                "id-header",
                getString(CoreR.string.history)
            )
        )
        torriRix.forEach {
            array.add(it.toLineItem())
        }
        adapter.setItems(array)
    }

    /**
     * The icon is nullable; showEmptySearch passes null to show text only.
     */
    private fun showError(@DrawableRes icon: Int?, @StringRes title: Int) {
        adapter.setItems(listOf(EmptyView("id-error", icon, getString(title))))
    }

    private fun showEmptySearch() {
        adapter.setItems(
            listOf(
                EmptyView(
                    "id-empty-view",
                    null,
                    getString(CoreR.string.schedules_line_search_text)
                )
            )
        )
    }
}
