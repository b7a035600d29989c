/*
 * Shows, inside a bottom sheet, the directions of one transit line at a stop, and opens congestion
 * rating for the direction the user taps. Screen inputs arrive through the arguments bundle and
 * are read lazily by the private delegate classes at the end. onCreateView inflates the binding
 * and builds the adapter, and onViewCreated requests the data, attaches the adapter and registers
 * the observers. The directions, loading and completion streams from the view model then switch
 * between the list, the progress bar and a message.
 */
package app.directions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.FeedbackTracker
import app.binding.ScreenListBinding
import app.core.result.observeEvent
import app.crowdsourcing.CrowdsourcingTabFragment
import app.crowdsourcing.Line
import app.autoclear.newAutoCleared
import app.direction.DirectionItem
import app.marker.getModeNameRes
import app.recycler.spacing.VerticalSpaceDecoration
import app.resources.StringIds
import app.strings.StringResources
import app.tracking2.AnalyticsEvent
import app.util.bundleOf
import app.util.capitalizeFirst
import app.util.dpToPx
import bottomsheet.BottomSheetContent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import crowdsourcing.CongestionRatingFragment
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DirectionsFragment : BaseBindingFragment<ScreenListBinding, DirectionsViewModel>(), BottomSheetContent {

	companion object {
		/**
		 * The keys here must match the ones the delegates read. The two ids may be null, while the
		 * stop name and line must be present or their delegates throw on first access.
		 */
		fun newInstance(stopPointId: String?, stopAreaId: String?, stopName: String, line: Line): DirectionsFragment {
			return DirectionsFragment().apply {
				arguments = bundleOf(
					"STOP_POINT_ID" to stopPointId,
					"STOP_AREA_ID" to stopAreaId,
					"STOP_NAME" to stopName,
					"LINE" to line
				)
			}
		}

		private const val ITEM_SPACING_DP = 8
	}

	override val isBottomSheetDraggable: Boolean
		get() = true

	override val bottomSheetBack: Boolean
		get() = true

	override val bottomSheetTitle: Int? = StringResources.directionsTitle

	override val viewModel: DirectionsViewModel by viewModel()
	private val sdkTagManager: FeedbackTracker by inject()
	private val stopPointId: String? by StopPointIdArgument("STOP_POINT_ID")
	private val stopAreaId: String? by StopAreaIdArgument("STOP_AREA_ID")
	private val line: Line by LineArgument("LINE")
	private val stopName: String by StopNameArgument("STOP_NAME")

	/**
	 * Assigned in onCreateView, so it already exists when setupRecyclerView and the directions
	 * observer use it.
	 */
	var adapter by newAutoCleared<AsyncListDifferDelegationAdapter<DirectionListItem>>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = ScreenListBinding.inflate(inflater, container, false).also { setBinding(it) }
		CrowdsourcingTabFragment.adjustContainerHeight(binding.container)
		// A tapped row hands its DirectionItem to navigateToDirection.
		adapter = createAdapterDelegate { navigateToDirection(it) }
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The load is requested before registerUI attaches the observers that display its result.
		loadDirections()

		setupRecyclerView(view)
		viewModel.registerUI()

		sdkTagManager.track {
			trackEvent(AnalyticsEvent.DISPLAY_CONGESTION_DIRECTIONS.event)
		}
	}

	fun setupRecyclerView(view: View) {
		binding.recycleViewDirections.adapter = adapter
		val spacingDp = view.context.dpToPx(ITEM_SPACING_DP)
		// Spacing is converted from dp before the decoration is built, so the gap follows screen
		// density.
		binding.recycleViewDirections.addItemDecoration(VerticalSpaceDecoration(spacingDp))
	}

	fun loadDirections() {
		viewModel.loadDirections(line.id, false)
	}

	fun navigateToDirection(directionItem: DirectionItem) {
		// No stop region is passed. The direction type's string serves as the destination key, and
		// the item's display text serves as the visible destination name.
		val fragment = CongestionRatingFragment.newInstance(
			stopPointId = stopPointId,
			stopAreaId = stopAreaId,
			stopRegionId = null,
			destination = directionItem.directionType.toString(),
			line = line,
			stopPointName = stopName,
			destinationName = directionItem.display
		)
		// Navigates with a one-element list holding the rating screen.
		findBottomSheetFlowController().navigate(listOf(fragment))
	}

	override fun DirectionsViewModel.registerUI() {
		binding.header.label.setText(getString(StringResources.directionsLabel))
		// The title is the capitalised mode name if the mode has a name resource. If there is no
		// resource, or capitalizeFirst yields null, it falls back to the line's long name.
		val modeName = line.mode.getModeNameRes()?.let {
			getString(it).capitalizeFirst() ?: line.lineLname
		} ?: line.lineLname
		binding.header.title.setText(modeName)
		binding.header.subtitle.setText(stopName)

		binding.header.lineIcon.apply {
			setLine(
				line.id,
				line.lineColor,
				line.lineTextColor,
				line.lineSname,
				line.imageTimestamp,
				line.imageName,
			)
		}

		// An empty list shows the empty state. Otherwise the list is shown, the message and
		// spinner are hidden, and the mapped items go to the adapter, whose AsyncListDiffer diffs
		// them off the main thread.
		observeEvent(viewModel.directions, viewLifecycleOwner) { directions ->
			if (directions.isEmpty()) {
				showEmptyState()
			} else {
				binding.recycleViewDirections.visibility = View.VISIBLE
				binding.textView.visibility = View.GONE
				binding.filters.progressBar.visibility = View.GONE
				adapter.items = directions.map { it.toListItem() }
			}
		}
		// Any loading emission hides the list, shows the spinner and sets the loading text,
		// whatever value it carries.
		viewModel.loading.observe(viewLifecycleOwner) {
			binding.recycleViewDirections.visibility = View.GONE
			binding.filters.progressBar.visibility = View.VISIBLE
			binding.textView.text = getString(StringIds.loadingMessage)
		}
		// Completion always lands on the empty state, whatever payload it carries.
		viewModel.completion.observe(viewLifecycleOwner) {
			showEmptyState()
		}
	}

	fun showEmptyState() {
		binding.recycleViewDirections.visibility = View.GONE
		binding.filters.progressBar.visibility = View.GONE
		binding.textView.text = getString(StringIds.emptyListMessage)
	}

	// Argument delegates: each reads its value lazily from the fragment's arguments bundle.
	private class StopPointIdArgument(private val key: String) {
		/**
		 * Wrapping the read in lazy defers it to first access. newInstance assigns arguments only
		 * after the constructor runs, so an eager read would find none.
		 */
		operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
			StopPointIdArgumentProvider(thisRef as Fragment, key, property).invoke()
		}
	}

	private class StopPointIdArgumentProvider(
		private val fragment: Fragment,
		private val key: String?,
		private val property: KProperty<*>,
	) : () -> String? {
		/**
		 * Returns null when arguments are absent, the key is missing or its value is null.
		 */
		override fun invoke(): String? = fragment.arguments?.get(key ?: property.name) as String?
	}

	private class StopAreaIdArgument(private val key: String) {
		operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
			StopAreaIdArgumentProvider(thisRef as Fragment, key, property).invoke()
		}
	}

	private class StopAreaIdArgumentProvider(
		private val fragment: Fragment,
		private val key: String?,
		private val property: KProperty<*>,
	) : () -> String? {
		override fun invoke(): String? = fragment.arguments?.get(key ?: property.name) as String?
	}

	private class LineArgument(private val key: String) {
		operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
			LineArgumentProvider(thisRef as Fragment, key, property).invoke()
		}
	}

	private class LineArgumentProvider(
		private val fragment: Fragment,
		private val key: String?,
		private val property: KProperty<*>,
	) : () -> Line {
		/**
		 * Throws IllegalStateException when no arguments were set. The cast throws if the stored
		 * value is missing or is not a Line.
		 */
		override fun invoke(): Line = (fragment.arguments ?: error("No arguments given to the fragment")).get(
			key
				?: property.name,
		) as Line
	}

	private class StopNameArgument(private val key: String) {
		operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
			StopNameArgumentProvider(thisRef as Fragment, key, property).invoke()
		}
	}

	private class StopNameArgumentProvider(
		private val fragment: Fragment,
		private val key: String?,
		private val property: KProperty<*>,
	) : () -> String {
		/**
		 * Same contract as the Line provider: missing arguments or a missing name fail on first
		 * access.
		 */
		override fun invoke(): String = (fragment.arguments ?: error("No arguments given to the fragment"))
			.get(key ?: property.name) as String
	}
}
