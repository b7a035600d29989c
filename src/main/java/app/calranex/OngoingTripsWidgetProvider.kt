/*
 * Shows a live-guidance home card while a guided trip has a current step. observe follows the
 * guiding manager's current step index, looks up that step in the current trip, and emits a
 * one-card WidgetItems holding the step's duration. Tapping the card records an analytics event
 * and then opens the guiding screen.
 */
package app.calranex

import analytics.FeedbackTracker
import analytics.event.TypedEvent
import androidx.lifecycle.asFlow
import app.bottombar.NavFragment
import app.bottombar.NavigationController
import app.guiding.GuidingManager
import app.guidance3.GuidingFragment
import app.home.cards.CardConfigMapper
import app.home.cards.HomeCardConfig.GuidanceConfiguration
import app.layout2.WidgetType
import app.params.StringParam
import app.tracking2.ValueEvent
import app.widgets.WidgetItems
import app.widgets.WidgetProvider
import app.widgets.WidgetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OngoingTripsWidgetProvider(
    private val guidingManager: GuidingManager,
    private val sdkTagManager: FeedbackTracker,
    private val widgetItemProvider: CardConfigMapper,
) : WidgetProvider {

    override fun type(): WidgetType = WidgetType.ONGOING_TRIPS

    /**
     * Each new index value from the LiveData produces one emission. The trip's steps are read at
     * that moment. A null index, a missing steps list, an out-of-range index or a null duration
     * each emit null instead of a card.
     */
    override fun observe(scope: CoroutineScope): Flow<WidgetState?> =
        guidingManager.currentStepIndex.asFlow().map { index ->
            index?.let { guidingManager.currentTrip.steps?.getOrNull(it) }
                ?.duration?.let { duration ->
                    buildGuidanceCard(duration)
                }
        }

    private fun buildGuidanceCard(timeLeft: Int) = WidgetItems(
        listOf(
            widgetItemProvider.map(
                data = GuidanceConfiguration(
                    timeLeft = timeLeft,
                    onGuidanceCardClicked = ::trackAndOpenLiveGuidance
                )
            )
        )
    )

    /**
     * The batch value event is sent first, then the guiding fragment is opened on the fragment's
     * nav controller.
     */
    private fun trackAndOpenLiveGuidance(fragment: NavFragment) {
        sdkTagManager.track {
            trackBatchValue(ValueEvent.HOME_SHUTTER_LIVE) {
                addShutterLiveEvent()
            }
        }
        NavigationController.navigateTo(fragment.findNavController(), GuidingFragment())
    }

    /**
     * Replaces the event's tags with a single type parameter whose value is
     * HOME_SHUTTER_LIVE_GUIDANCE.
     */
    private fun TypedEvent.addShutterLiveEvent() {
        tags =
            listOf(StringParam(ValueEvent.TYPE.value, ValueEvent.HOME_SHUTTER_LIVE_GUIDANCE.value))
    }
}
