/*
 * Shows the stops of one transit line in a bottom sheet, filters them as the user types, and opens
 * the direction picker for a tapped stop. The Line comes in through the arguments set by
 * newInstance. onCreateView builds the binding and the adapter. onViewCreated then wires the
 * search listener, binds the view model's stops and loading data through registerUI, starts
 * fetchStops with the line id, and sends analytics events. The adapter must exist before
 * registerUI attaches it to the recycler.
 */
package com.app.idfm.crowdsourcing.ui.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.app.idfm.R
import com.app.idfm.crowdsourcing.CrowdsourcingTabFragment
import com.app.idfm.crowdsourcing.Line
import com.app.idfm.crowdsourcing.ui.direction.CrowdsourcingDirectionsFragment
import com.app.idfm.databinding.CrowdsourcingStopsFragmentBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreFragment
import com.calberio.navigation.bottomsheet.BottomSheetFragment
import com.calberio.sdk.tools.fragment.argument
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import app.util.bundleOf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrowdsourcingStopsFragment : CoreFragment<CrowdsourcingStopsFragmentBinding, CrowdSourcingStopsViewModel>(),
    BottomSheetFragment {

    override val viewModel by viewModel<CrowdSourcingStopsViewModel>()
    /**
     * Assigned in onCreateView, before registerUI reads it in onViewCreated.
     */
    private var adapter: AsyncListDifferDelegationAdapter<StopItem> by autoClearedValue()
    private val line: Line by argument(LINE)
    override var bottomSheetTitle: Int? = R.string.crowdsourcing_line_title

    private val sdkTagManager: SDKTagManager by inject()

    /**
     * Both callbacks return false, so the SearchView keeps its default handling. Every text
     * change, including clearing to an empty string, is passed to filterResults, and submitting
     * adds nothing.
     */
    private var searchViewListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            viewModel.filterResults(newText)
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {
        setBinding(CrowdsourcingStopsFragmentBinding.inflate(inflater, container, false))
        CrowdsourcingTabFragment.setContainerHeight(binding.container)

        // Each tapped stop fills exactly one id. A StopPoint sets stopId, a StopArea sets
        // stopAreaId, and the other stays null. The directions screen replaces the list in the
        // current bottom-sheet flow.
        adapter = stopsAdapter { stop ->

            findBottomSheetFlowController().replaceListToCurrentFlow(
                listOf(
                    CrowdsourcingDirectionsFragment.newInstance(
                        stopId = if (stop is StopPoint) stop.id else null,
                        stopAreaId = if (stop is StopArea) stop.id else null,
                        stopName = stop.name,
                        line = line
                    )
                )
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchView.setOnQueryTextListener(searchViewListener)

        // The observers use viewLifecycleOwner, so a recreated view gets fresh observers instead
        // of keeping old ones.
        viewModel.registerUI()
        viewModel.fetchStops(line.id)

        sdkTagManager.track {
            batch(BatchEvents.DISPLAY_CONGESTION_STOPS.value)
            solraren(SolrarenEvents.CROWDSOURCING_LINE.value) {}
            matomo(SolrarenEvents.CROWDSOURCING_LINE.value) {}
        }
    }

    override fun CrowdSourcingStopsViewModel.registerUI() {
        binding.stopsRecycler.adapter = adapter
        binding.header.lineName.text = line.lineLname
        // The header shows only the line here, because no stop has been picked yet.
        with(binding.header.stopName) { visibility = View.GONE }
        binding.header.lineIcon.build(line.id, line.lineColor, line.lineTextColor, line.lineSname, line.imageTimestamp, line.imageName)
        // Each emitted list hides the status text and spinner, then hands the items to the
        // adapter's differ.
        stops.observe(viewLifecycleOwner) {
            binding.statusTextView.visibility = View.GONE
            binding.progressBar.progressBar.visibility = View.GONE
            adapter.setItems(it)
        }

        // Loading switches between the spinner and the recycler. The status text is set to the
        // loading message on every change, but only a stops emission hides it.
        loading.observe(viewLifecycleOwner) { isLoading ->
            with(binding) {
                stopsRecycler.isVisible = !isLoading
                progressBar.progressBar.isVisible = isLoading
                statusTextView.text = getString(com.calberio.core.R.string.loading_data)
            }
        }

    }

    override val bottomSheetBack: Boolean
        get() = true

    override val isBottomSheetDraggable: Boolean
        get() = true

    companion object {
        private const val LINE = "LINE"

        /**
         * The key must match the argument delegate that reads line, or reading it will not find
         * the Line.
         */
        fun newInstance(line: Line) = CrowdsourcingStopsFragment().also {
            it.arguments = bundleOf(
                LINE to line
            )
        }
    }
}
