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
import app.resources6.StringIds2
import app.ui.binding.StopPointScheduleBinding
import app.util.ui.KeyboardHelper
import com.calberio.instantbase.model.stop.StopArea
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The line detail's stops page: the line's stop areas with their connections and a name filter;
 * a tapped stop area opens its next departures (see [LineStopsViewModel.openStopArea]).
 */
class LineStopsFragment : NavFragment(), SearchView.OnQueryTextListener {

    private lateinit var binding: StopPointScheduleBinding
    private var adapter: ConnectedStopsAdapter? = null
    private val viewModel by viewModel<LineStopsViewModel>()

    init {
        navigationEventsEnabled = false
    }

    companion object {

        /**
         * [stopArea]: the stop area the line detail was opened from, if any; [isFromNetwork]: the
         * line is searched by station (from a station to another).
         */
        fun newInstance(line: Line, stopArea: StopArea?, isFromNetwork: Boolean = true): LineStopsFragment {
            val fragment = LineStopsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("line", line)
                putParcelable("stopArea", stopArea)
                putBoolean("isFromNetwork", isFromNetwork)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StopPointScheduleBinding.inflate(inflater, container, false)
        binding.refreshButton.setOnClickListener { viewModel.fetchStops() }
        binding.searchView.setOnQueryTextListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No direction to choose here: the stop areas serve both ways.
        binding.layoutStopPointDirection.visibility = View.GONE
        bindDownloadTimetable(viewModel.line?.scheduleFiles, binding.downloadTimetable)
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchStops() }
        binding.stoplist.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = ConnectedStopsAdapter(requireContext(), viewModel.line?.id) { _, position ->
            adapter?.stops?.getOrNull(position)?.let { stopArea ->
                KeyboardHelper.hideKeyboard(requireActivity())
                viewModel.openStopArea(findNavController(), stopArea)
            }
        }
        binding.stoplist.adapter = adapter

        viewModel.state.onEach { state ->
            binding.swipeRefresh.isRefreshing = state.loading
            if (!state.loading) {
                // The adapter's filter keeps its lists as ArrayLists.
                adapter?.setStops(ArrayList(state.stops))
                // Keeps the typed filter on the new list.
                adapter?.filter?.filter(binding.searchView.query.toString())
                updateEmptyState(state.stops.isEmpty())
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.fetchStops()
    }

    private fun updateEmptyState(shouldShow: Boolean) {
        binding.errorContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.stoplist.visibility = if (shouldShow) View.GONE else View.VISIBLE
        if (shouldShow) {
            binding.title.text = getString(StringIds2.no_stop_found)
            binding.errorImage.visibility = View.GONE
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        adapter?.filter?.filter(newText)
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean = false
}
