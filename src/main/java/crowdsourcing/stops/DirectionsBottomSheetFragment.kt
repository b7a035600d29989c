/*
 * Lists the stops of one transit line inside a bottom sheet so that the user can pick a stop and
 * rate its congestion. onCreateView inflates the binding and builds the adapter. registerUI fills
 * the line header and observes the view model's directions, stops, selected direction and loading
 * state. onViewCreated wires the search box, asks the view model for the line's directions and
 * logs the screen display. Tapping the destination selector asks the view model to pick a
 * direction, and tapping a stop opens the congestion rating screen with the chosen direction.
 */
package crowdsourcing.stops

import analytics.EventTracker
import analytics.FeedbackTracker
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.autoclear.newAutoCleared
import bottomsheet.BottomSheetContent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import crowdsourcing.CongestionRatingFragment
import crowdsourcing.CrowdsourcingSheet
import crowdsourcing.Line
import app.binding.SearchBinding
import labels.TitleLabels
import lines.buildLineLabel
import messages.StatusMessages
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.line3.Direction
import utils.adjustLayout
import utils.bundleOf
import kotlin.reflect.KProperty

class DirectionsBottomSheetFragment : BaseBindingFragment<SearchBinding, CrowdSourcingStopPointsViewModel>(),
    BottomSheetContent {

    /**
     * The key must match the one newInstance writes. The value is read lazily on first access, and
     * that read fails if the fragment has no arguments.
     */
    private val line: Line by LineArgumentDelegate("LINE")

    private val sdkTagManager: FeedbackTracker by inject()

    override var bottomSheetTitle: Int? = TitleLabels.stopsTitle
    override val isBottomSheetDraggable get() = true
    override val bottomSheetBack get() = true

    override val viewModel: CrowdSourcingStopPointsViewModel by viewModel()

    /**
     * Assigned in onCreateView, and attached to the recycler in registerUI.
     */
    private var adapter by newAutoCleared<AsyncListDifferDelegationAdapter<StopItem>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchView.setOnQueryTextListener(queryListener)
        viewModel.getDirections(line.id)
        sdkTagManager.track {
            trackWithEvent(AnalyticsEvent.DISPLAY_CONGESTION_STOPS.value)
            solraren(ContactUsAltetroRefillEvent.CROWDSOURCING_LINE.value) { }
            matomo(ContactUsAltetroRefillEvent.CROWDSOURCING_LINE.value) { }
        }
        binding.container.adjustLayout()
    }

    override fun CrowdSourcingStopPointsViewModel.registerUI() {
        // A missing mode code becomes an empty string. If no label can be built, the long line
        // name is shown instead.
        val infoLabel = buildLineLabel(line.mode?.code ?: "", line.lineSname, requireContext())
        binding.stopsRecycler.adapter = adapter
        binding.searchBar.subtitle.text = infoLabel ?: line.lineLname
        binding.searchBar.headerLayout.visibility = View.GONE
        binding.searchBar.lineIcon.setLine(
            line.id,
            line.color,
            line.textColor,
            line.lineSname,
            line.pictoUrl,
            line.modeName
        )
        // Only non-null content from the wrapper reaches onDirectionsLoaded. A null wrapper, or
        // null content from getContentIfNotHandled, is ignored.
        directionsResult.observe(viewLifecycleOwner) { it?.getContentIfNotHandled()?.let(::onDirectionsLoaded) }
        // A null stop list is submitted as an empty list, which clears the recycler.
        stops.observe(viewLifecycleOwner) { submitDirections(it.orEmpty()) }
        selectedDirection.observe(viewLifecycleOwner) { it?.let { direction -> bindHeader(direction) } }
        loading.observe(viewLifecycleOwner) { bindLoading(it) }
        // Every emission resets the UI to the no-directions state, whatever the emitted value is.
        directionsLoading.observe(viewLifecycleOwner) { onResetRequested() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = SearchBinding.inflate(inflater, container, false)
        CrowdsourcingSheet.setupContainer(binding.container)

        // Stop taps go to onItemClicked, which navigates onward.
        adapter = buildAdapter { item -> onItemClicked(item) }
        return binding.root
    }

    /**
     * Hides the selector, the list and the progress bar and sets the no-directions text. It does
     * not change the visibility of statusTextView, so if onDirectionsLoaded hid it, it stays
     * hidden.
     */
    private fun resetUi() {
        binding.apply {
            destinationSelection.visibility = View.GONE
            stopsRecycler.visibility = View.GONE
            toolbar.progressBar.visibility = View.GONE
            statusTextView.text = getString(StatusMessages.noDirections)
        }
    }

    fun animateArrow() {
        binding.imgSelection.let {
            // Each call animates from 0 to 180 degrees, so repeated taps replay the same half turn
            // rather than turning back.
            ObjectAnimator.ofFloat(it, "rotation", 0f, 180f).start()
        }
    }


    /**
     * Every text change refilters the stops. Returning false leaves default handling to the
     * SearchView.
     */
    private var queryListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.filterStops(newText)
                return false
            }
        }

    private fun onDirectionsLoaded(it: List<Direction>) {
        // An empty result shows the no-directions state and binds no click listener.
        if (it.isEmpty()) {
            resetUi()
            return
        }

        binding.apply {
            stopsRecycler.visibility = View.VISIBLE
            destinationSelection.visibility = View.VISIBLE
            statusTextView.visibility = View.GONE
            // With one direction the arrow is hidden and the selector is disabled. With two or
            // more, the arrow shows and the selector can be tapped.
            imgSelection.visibility = if (it.size > 1) View.VISIBLE else View.GONE
            destinationSelection.isEnabled = it.size > 1
            // The listener captures this exact list, so later taps pass the same directions to the
            // view model.
            destinationSelection.setOnClickListener { button ->
                onDestinationClicked(it, button)
            }
        }
    }

    private fun onDestinationClicked(
        directions: List<Direction>,
        view: View
    ) {
        animateArrow()
        viewModel.selectMatchingDirection(
            directions
        )
        // Logs that the direction choice was displayed, through the shared tracker.
        sdkTagManager.track { trackDisplayDirections(this) }
    }


    private fun trackDisplayDirections(
        eventTracker: EventTracker,
    ) = with(eventTracker) {
        trackWithEvent(AnalyticsEvent.DISPLAY_CONGESTION_DIRECTIONS.value)
    }

    private fun submitDirections(items: List<StopItem>) {
        adapter.items = items
    }

    private fun bindHeader(direction: Direction) {
        binding.apply {
            title.text = direction.name
        }
    }

    private fun bindLoading(isLoading: Boolean) {
        with(binding) {
            stopsRecycler.visibility = if (!isLoading) View.VISIBLE else View.GONE
            toolbar.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            // The loading text is set whether isLoading is true or false.
            statusTextView.text = getString(StatusMessages.loading)
        }
    }

    private fun onResetRequested() {
        resetUi()
    }

    private fun onItemClicked(stopItem: StopItem) {
        // The cast decides which id is passed: a StopPointItem supplies the first id and leaves
        // the second null, and a StopAreaItem does the reverse. The direction id and name are read
        // from the view model at tap time.
        findBottomSheetFlowController().navigate(
            listOf(
                CongestionRatingFragment.newInstance(
                    (stopItem as? StopPointItem)?.id,
                    (stopItem as? StopAreaItem)?.id,
                    null,
                    viewModel.selectedDirection.value?.id.toString(),
                    line,
                    stopItem.name,
                    viewModel.selectedDirection.value?.name
                )
            )
        )
    }

    companion object {
        fun newInstance(line: Line) = DirectionsBottomSheetFragment().apply {
            // Uses the same "LINE" key that the line delegate reads.
            arguments = bundleOf("LINE" to line)
        }
    }

    // Lazily reads the line stored in the fragment arguments under the given key (or the property name).
    private class LineArgumentDelegate(private val key: String?) {
        /**
         * Returning a Lazy defers the read to the first access of the property, not the creation
         * of the delegate. A stored value that is not a Line makes the cast throw.
         */
        operator fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<Line> = lazy {
            val arguments = thisRef.arguments ?: error("No arguments given to the fragment")
            arguments.get(key ?: property.name) as Line
        }
    }
}
