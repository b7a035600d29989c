/*
 * Holds the home settings cards, split into shown and hidden groups, and publishes them as one
 * flat list with section headers. On creation it loads the cards in the background, keeps only
 * those with a title and sorts them by their shown flag. Toggling or moving an item rewrites the
 * two private lists, rebuilds the flat list in the state flow and hands that list to the
 * visibility use case for saving. Every assignment to enabledItems goes through withPositions, so
 * each item's up and down flags match its position.
 */
package home.settings

import android.content.Context
import analytics.EventTracker
import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.params.StringParam
import app.reorder.ReorderItem
import app.reorder.SettingItemDirection
import resources.StringIds
import app.resources.StringIds as ResIds
import text.TextValue
import app.tracking2.ValueEvent
import app.home.settings.GetHomeSettingsCardsUseCase
import app.home.settings.UpdateCardVisibilityUseCase
import app.layout2.WidgetType
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class SettingsViewModel(
    getHomeSettingsCards: GetHomeSettingsCardsUseCase,
    private val updateCardVisibilityUseCase: UpdateCardVisibilityUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val tagManager: FeedbackTracker
) : ViewModel() {

    /**
     * A getter rather than a stored value, so declaring it before itemsState reads nothing during
     * construction, and callers only see the state as read-only.
     */
    val items: StateFlow<List<ReorderItem>> get() = itemsState
    private val itemsState = MutableStateFlow<List<ReorderItem>>(listOf())
    private var enabledItems: List<ReorderItem.EnabledItem> = listOf()
    private var disabledItems: List<ReorderItem.DisabledItem> = listOf()

    init {
        // prepare items and lists here
        viewModelScope.launch(dispatcherProvider.computation) {
            // Runs on the computation dispatcher, so items stays empty until this load finishes.
            val cards = getHomeSettingsCards()
            val ongoingList = mutableListOf<ReorderItem.EnabledItem>()
            val offList = mutableListOf<ReorderItem.DisabledItem>()

            cards.defaults.forEach { item ->
                val title = when (item.type) {
                    WidgetType.FAVOURITE_PLACES -> StringIds.favourite_places
                    WidgetType.FAVOURITE_STOPS -> ResIds.favouriteStopsTitle
                    WidgetType.FAVOURITE_SCHEDULES -> StringIds.home_shortcuts_title
                    WidgetType.FAVOURITE_BIKESHARINGSTATION -> ResIds.favouriteBikeSharingStationTitle
                    WidgetType.INCOMING_TRIPS -> StringIds.home_wallet_title
                    WidgetType.ONGOING_TRIPS -> StringIds.pin_app_widget_trip_live_title
                    WidgetType.TOD_TRIPS -> StringIds.reservations
                    WidgetType.ETICKET_IN_USE -> StringIds.scan
                    WidgetType.SAVED_ROADMAPS -> StringIds.home_last_roadmaps_title
                    WidgetType.SAVED_ROADMAPS_V2 -> StringIds.home_last_roadmaps_title
                    WidgetType.NETWORK_MAPS -> StringIds.network_map_card_title
                    WidgetType.RECENT_ROADMAP -> StringIds.context_menu_last_used
                    WidgetType.NEWS_FEED -> StringIds.news_widget_setting_name
                    WidgetType.NLP_CONSUMPTION -> ResIds.nlpConsumptionTitle
                    WidgetType.DISPLAY_TICKETING_CONTRACTS -> ResIds.displayTicketingContractsTitle
                    WidgetType.CONFIGURATION -> null
                }
                if (title != null) {
                    // Shown cards become movable enabled rows, removable only when not required;
                    // hidden ones become disabled rows.
                    if (item.showed) {
                        val i = ReorderItem.EnabledItem(
                            itemId = item.type.name,
                            title = TextValue(title),
                            canBeRemoved = !item.required
                        )
                        ongoingList.add(i)
                    } else {
                        offList.add(ReorderItem.DisabledItem(item.type.name, TextValue(title)))
                    }
                }
            }
            enabledItems = ongoingList.withPositions()
            disabledItems = offList
            itemsState.update { buildItemList() }
        }
    }

    /**
     * Records which widget was turned off: its resolved title goes into the choice user property,
     * which is set before the disable event is sent.
     */
    private fun trackDisableWidgets(item: ReorderItem.EnabledItem, context: Context, eventTracker: EventTracker) {
        val param = StringParam("choice", item.title.resolve(context).toString())
        eventTracker.setUserProperties(listOf(param))
        eventTracker.trackBatchValue(ValueEvent.HOME_SHUTTER_DISABLE_WIDGETS)
    }

    private fun trackEnableWidgets(item: ReorderItem.DisabledItem, context: Context, eventTracker: EventTracker) {
        val param = StringParam("choice", item.title.resolve(context).toString())
        eventTracker.setUserProperties(listOf(param))
        eventTracker.trackBatchValue(ValueEvent.HOME_SHUTTER_ENABLE_WIDGETS)
    }


    /**
     * The enabled header always comes first; the disabled header appears only when there is at
     * least one disabled item, so an empty disabled list yields just the header and the enabled
     * rows.
     */
    private fun buildItemList(): List<ReorderItem> = buildList {
        add(ReorderItem.EnabledTitle())
        addAll(enabledItems)
        if (disabledItems.isNotEmpty()) {
            // add headers and disabled items
            add(ReorderItem.DisabledTitle())
            addAll(disabledItems)
        }
    }

    /**
     * Both branches keep the two lists disjoint. Example: with enabled [A, B], removing A gives
     * enabled [B] with neither move flag set and disabled [A]; adding C back gives [B, C], where B
     * can only go down and C can only go up.
     */
    fun onAddOrRemove(item: ReorderItem.TitledItem, context: Context) {
        when (item) {
            is ReorderItem.EnabledItem -> {
                // track runs the lambda with an EventTracker as receiver, which is passed on as
                // this.
                tagManager.track { trackDisableWidgets(item, context, this) }
                // remove from enabled, update positions and add to disabled list
                enabledItems = enabledItems.minus(item).withPositions()
                disabledItems = disabledItems + ReorderItem.DisabledItem(item.id, item.title)
            }
            is ReorderItem.DisabledItem -> {
                tagManager.track { trackEnableWidgets(item, context, this) }
                // add to enabled, update positions and remove from disabled list
                enabledItems = (enabledItems + ReorderItem.EnabledItem(item.id, item.title)).withPositions()
                disabledItems = disabledItems - item
            }
        }
        viewModelScope.launch(dispatcherProvider.io) {
            updateCardVisibilityUseCase.updateCardVisibility(itemsState.updateAndGet { buildItemList() })
        }
    }

    /**
     * Sets the move flags from position: the first item cannot go up and the last cannot go down.
     * For a single item, idx 0 is also lastIndex, so both flags are false; an empty list stays
     * empty.
     */
    private fun List<ReorderItem.EnabledItem>.withPositions(): List<ReorderItem.EnabledItem> {
        return mapIndexed { idx, it ->
            when (idx) {
                // handle top/bottom items
                0 -> it.copy(canGoUp = false, canGoDown = idx != lastIndex)
                lastIndex -> it.copy(canGoUp = true, canGoDown = false)
                else -> it.copy(canGoUp = true, canGoDown = true)
            }
        }
    }

    fun swapEnabledItems(item: ReorderItem.TitledItem, direction: SettingItemDirection) {
        // indexOf uses equality, so an item not in the enabled list gives -1 and the call does
        // nothing. Example: in [A, B, C], moving B down gives newIdx 2 and [A, C, B], after which
        // B has canGoDown false.
        val idx = enabledItems.indexOf(item)
        if (idx > -1) {
            // Update list item positions and canGoUp/canGoDown values accordingly
            val newIdx = when (direction) {
                SettingItemDirection.UP -> idx - 1
                SettingItemDirection.DOWN -> idx + 1
            }
            val newList = enabledItems.toMutableList()
            // newList is a copy of enabledItems, so this swap reorders the copy
            // before the flags are recomputed.
            Collections.swap(newList, idx, newIdx)
            enabledItems = newList.withPositions()
            // Unlike onAddOrRemove, this save runs on the computation dispatcher.
            viewModelScope.launch(dispatcherProvider.computation) {
                updateCardVisibilityUseCase.updateCardVisibility(itemsState.updateAndGet { buildItemList() })
            }
        }
    }
}
