/*
 * Reports a selected search item to analytics on the IO dispatcher. A search event name is chosen
 * from the item's kind and source and is sent with two tracker configurations. If the data source
 * has a current session token, a view-place event then carries that token and the item's selected
 * value as user properties. The Result reports only whether the token existed.
 */
package app.search.domain

import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import analytics.event.TaggedEvent
import app.params.StringParam
import places.SearchItem
import app.searchplace.PlaceDataSource
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.TrackingEvent
import app.tracking2.ValueEvent
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TrackSearchUseCase(
    private val placeRepository: PlaceDataSource,
    private val sdkTagManager: FeedbackTracker,
) {
  suspend fun trackItem(item: SearchItem): Result<Unit> =
      withContext(Dispatchers.IO) {
        // Cases are tried in order, so favorites and recents take precedence over the generic
        // address case. Example: a PlaceItem with source RECENT maps to SEARCH_PLACES_RECENT, and
        // any item that is neither a Position nor a PlaceItem gives null.
        val name =
            when {
              item is SearchItem.Position -> ContactUsAltetroRefillEvent.SEARCH_PLACES_POSTION
              item is SearchItem.PlaceItem &&
                  item.source == SearchItem.PlaceItem.Source.FAVORITES ->
                  ContactUsAltetroRefillEvent.SEARCH_PLACES_FAVORITES
              item is SearchItem.PlaceItem && item.source == SearchItem.PlaceItem.Source.RECENT ->
                  ContactUsAltetroRefillEvent.SEARCH_PLACES_RECENT
              item is SearchItem.PlaceItem -> ContactUsAltetroRefillEvent.SEARCH_PLACES_ADDRESS
              else -> null
            }?.value

        // With no name, no search event is sent, but the view-place step still runs.
        if (name != null) {
          sdkTagManager.trackWithEvent(name, TrackSearchAction::trackSearchEvents)
        }

        // A missing token returns Error even when a search event was already sent above.
        placeRepository
            .getCurrentSessionToken()
            ?.let { token ->
              sdkTagManager.trackWithEvent(TrackingEvent.VIEW_PLACE.value) {
                // The lambda's receiver is passed through as the EventTracker.
                TrackSearchAction.trackViewPlace(token, item, this)
              }
              Result.Success(Unit)
            }
            ?: Result.Error(Exception("Nothing to track here"))
      }

  private object TrackSearchAction {

    /**
     * Both configurations register callbacks that receive the event and do nothing with it.
     */
    fun trackSearchEvents(tracker: EventTracker) {
      tracker.configureSolraren(TrackSearchAction::onEventError)
      tracker.configureMatomo(TrackSearchAction::onTrackSuccess)
    }

    private fun onEventError(event: MutableTaggedEvent) {}

    /**
     * The parameter named search receives the session token.
     */
    fun trackViewPlace(
        search: String,
        item: SearchItem,
        eventTracker: EventTracker,
    ) {
      // The token is stored under ITEM_LIST_ID and the item's selectedValue under ITEM_SELECTED
      // before the BI event is tracked.
      eventTracker.setUserProperties(
          listOf(
              StringParam(key = ValueEvent.ITEM_LIST_ID.value, value = search),
              StringParam(key = ValueEvent.ITEM_SELECTED.value, value = item.selectedValue)))
      eventTracker.trackBi(::onEventTracked)
    }

    private fun onTrackSuccess(event: ClickEvent) {}

    private fun onEventTracked(event: TaggedEvent) {}
  }
}
