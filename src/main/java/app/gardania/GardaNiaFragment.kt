/*
 * Shows a line's disruptions in a Compose screen, built from three flows of the view model: the UI
 * state, the selected tab and the line info. Refresh, tab changes and link opening go back to the
 * view model. Each time the state becomes Content, the current and future disruption lists are
 * pushed to an optional listener. The help action builds feedback tags from the tab, the
 * disruption ids and the line, records a tracking event, then opens a dialog fragment loaded by
 * class name. newInstance puts the line id, the line name and two time-filter flags into the
 * fragment arguments.
 */
package app.gardania

import analytics.FeedbackTracker
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.trackingLocal as LocalFeedbackTracker
import app.feature.modules.FeatureNavigation
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.params.StringParam
import disruptions.components.GardaNiaScreen
import app.gardania.state.DisruptionsUiState as UiState
import app.dashboard.DisruptionModeTab as DisruptionTab
import app.tracking2.EventNames
import app.tracking2.TrackingEvent
import usefullinks.UsefulLinkItems
import androidx.core.os.bundleOf
import app.util.formatDateTimeShort
import java.util.Date

class GardaNiaFragment() : ComposeFragment(true) {

	private val viewModel: GardaNiaComposeViewModel by viewModel()
	/**
	 * Kept only as a field, so it is not part of the arguments and is not restored when the
	 * fragment is recreated.
	 */
	private var listener: DisruptionsListener? = null

	fun setListener(onGardaNiaListener: DisruptionsListener?) {
		listener = onGardaNiaListener
	}

	@Composable
	override fun SetContent() {
		val uiState by viewModel.uiState.collectAsStateWithLifecycle()
		val tab by viewModel.tabFlow.collectAsStateWithLifecycle()
		val gardaNia by viewModel.disruptionsFlow.collectAsStateWithLifecycle()
		val context = LocalContext.current

		val feedbackTracker = LocalFeedbackTracker.current

		// Keyed on uiState, so the listener is notified again for each new state value, but only
		// for Content.
		LaunchedEffect(uiState) {
			// Copied to a local val because a delegated property cannot be smart cast after the is
			// check.
			val currentState = uiState
			if (currentState is UiState.Content) {
				listener?.updateDisruptions(
					currentDisruptionList = currentState.currentDisruptions(),
					futureDisruptionList = currentState.futureDisruptions(),
				)
			}
		}

		GardaNiaScreen(
			activeTab = tab,
			xLineInfos = gardaNia,
			state = uiState,
			hideToggle = viewModel.hideTimeFilter,
			onRefresh = { viewModel.fetchDisruptions(true) },
			onTabChange = { viewModel.selectTab(it) },
			onOpenUrl = { url -> viewModel.openInBrowser.openLink(context, url) },
			onNeedHelp = { openUsefulLinks(feedbackTracker, tab, uiState) },
		)
	}

	private fun openUsefulLinks(
		feedbackTracker: FeedbackTracker,
		tab: DisruptionTab,
		uiState: UiState,
	) {

		val tags: MutableList<StringParam> = mutableListOf()
		val feedbackDate = Date().formatDateTimeShort()
		tags.add(StringParam("feedback_date", feedbackDate))

		// Ids come only from a Content state on the CURRENT or FUTURE tab; otherwise the list is
		// empty and disruptions_count is "0".
		val disruptions = when (tab) {
			DisruptionTab.CURRENT -> {
				(uiState as? UiState.Content)?.currentDisruptions().orEmpty()
					.map { it.disruptionId }
			}
			DisruptionTab.FUTURE -> {
				(uiState as? UiState.Content)?.futureDisruptions().orEmpty()
					.map { it.disruptionId }
			}
			DisruptionTab.TWITTER -> {
				emptyList()
			}
			DisruptionTab.X -> {
				emptyList()
			}
		}
		tags.add(StringParam("disruptions_count", disruptions.size.toString()))
		// Keys start at 1, so three ids give disruption_id_1 to disruption_id_3.
		disruptions.forEachIndexed { index, disruptionId ->
			tags.add(StringParam("disruption_id_" + (index + 1), disruptionId!!))
		}

		val lineId = viewModel.lineId
		tags.add(StringParam("ligne_id", lineId))
		val lineName = viewModel.lineName
		// ligne_id is always added, but ligne_name only when the view model has a name.
		if (lineName != null) {
			tags.add(StringParam("ligne_name", lineName))
		}
		tags.add(StringParam("page_it", tab.name))

		// The click is tracked before the dialog opens.
		feedbackTracker.track(EventNames.CATEGORY_IT_LIGNE.value) {
			matomo { setClickName(EventNames.IT_PROBLEM.value) }
		}

		val navigation = findNavController()
		// The dialog fragment is created by class name and receives the tags under
		// ARG_RENLERA_TAGS, alongside the default useful links and the survey id.
		navigation.showDialog(
			FeatureNavigation.loadDialogFragmentClass("com.calberio.usefullinks.ui.UsefulLinksFragment")
				.newInstance().apply {
					arguments = bundleOf(
						"ARG_ITEMS" to UsefulLinkItems.defaults(),
						"ARG_RENLERA_ID" to TrackingEvent.IT_FEEDBACK.surveyId,
						"ARG_RENLERA_TAGS" to tags,
					)
				}
		)
	}

	companion object {
		/**
		 * Creates a new instance of [GardaNiaFragment].
		 *
		 * @param lineId The line id to display disruptions
		 * @param lineName The line name to display disruptions
		 * @param startTimeFilterCurrent If true, the fragment will start at the current time filter.
		 * @return A new instance of [GardaNiaFragment]
		 */
		public fun newInstance(
			lineId: String,
			lineName: String?,
			startTimeFilterCurrent: Boolean = true,
			hideTimeFilter: Boolean = false,
		): GardaNiaFragment {
			// A null lineName is stored as null. If the flags are omitted, the fragment starts on
			// the current time filter and shows the toggle.
			return GardaNiaFragment().apply {
				arguments = Bundle().apply {
					putString("line_id", lineId)
					putString("line_name", lineName)
					putBoolean("time_filter_current", startTimeFilterCurrent)
					putBoolean("hide_time_filter", hideTimeFilter)
				}
			}
		}
	}
}
