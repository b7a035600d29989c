/*
 * Builds and edits the ordered list of home widgets shown in a bottom-sheet settings screen, and
 * stores each change. The init block turns the layout's defaults into shown entries, then a
 * divider, then hidden entries, and publishes them through a LiveData. Clicks move an entry
 * between the two sections and log the choice with the feedback tracker. Swaps reorder entries in
 * place. Every edit hands the full list, including the divider and hidden entries, to the
 * card-state use case on the IO dispatcher.
 */
package app.homesettings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.home.settings.GetHomeSettingsCardsUseCase
import app.home.settings.UpdateCardStatesUseCase
import app.layout2.LayoutItems
import app.layout2.WidgetType
import app.params.StringParam
import app.resources.StringIds
import app.resources6.StringIds2
import app.tracking2.ValueEvent
import app.ui.list.ListItem.DisabledItem
import app.ui.list.ListItem.DividerItem
import app.ui.list.ListItem.EnabledItem
import app.ui.list.ListItem
import text.TextValue
import java.util.Collections
import kotlinx.coroutines.launch

class BottomSheetSettingsViewModel(
    getHomeSettingsCards: GetHomeSettingsCardsUseCase,
    private val updateCardVisibilityUseCase: UpdateCardStatesUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val tagManager: FeedbackTracker
) : ViewModel() {
    /**
     * Holds the shown section, then at most one divider, then the hidden section; the divider is
     * present only while the hidden section is non-empty.
     */
    private val items = MutableLiveData<List<ListItem>>()

    init {
        // The cast assumes the use case returns LayoutItems.ObvoVel; any other result throws
        // ClassCastException inside this coroutine.
        viewModelScope.launch {
            (getHomeSettingsCards() as LayoutItems.ObvoVel).run {
                val enabledItems: MutableList<ListItem> = mutableListOf()
                val disabledItems: MutableList<ListItem> = mutableListOf()

                // Entries keep the order of defaults inside each section, so the saved order
                // decides what the sheet shows first.
                defaults.forEach {
                    val textResId: Int? = when (it.type) {
                        WidgetType.ONGOING_TRIPS -> StringIds2.ongoingTripsTitle
                        WidgetType.INCOMING_TRIPS -> StringIds2.incomingTripsTitle
                        WidgetType.FAVOURITE_PLACES -> StringIds2.favouritePlacesTitle
                        WidgetType.FAVOURITE_BIKESHARINGSTATION -> StringIds.favouriteBikeSharingStationTitle
                        WidgetType.SAVED_ROADMAPS -> StringIds2.savedRoadmapsTitle
                        WidgetType.NLP_CONSUMPTION -> StringIds.nlpConsumptionTitle
                        WidgetType.SAVED_ROADMAPS_V2 -> StringIds2.savedRoadmapsTitle
                        WidgetType.RECENT_ROADMAP -> StringIds2.recentRoadmapTitle
                        WidgetType.FAVOURITE_SCHEDULES -> StringIds2.favouriteSchedulesTitle
                        WidgetType.FAVOURITE_STOPS -> StringIds.favouriteStopsTitle
                        WidgetType.TOD_TRIPS -> StringIds2.todTripsTitle
                        WidgetType.ETICKET_IN_USE -> StringIds2.eticketInUseTitle
                        WidgetType.NETWORK_MAPS -> StringIds2.networkMapsTitle
                        WidgetType.DISPLAY_TICKETING_CONTRACTS -> StringIds.displayTicketingContractsTitle
                        WidgetType.CONFIGURATION -> {
                            // The configuration widget is not listed in the settings
                            null
                        }
                        WidgetType.NEWS_FEED -> StringIds2.newsFeedTitle

                    }

                    // A null title drops the widget from both sections. The third argument passed
                    // to an enabled entry is the negation of required.
                    textResId?.let { resId ->
                        if (it.showed) {
                            (enabledItems as MutableList<ListItem>).add(
                                EnabledItem(
                                    it.type.name,
                                    TextValue(resId),
                                    !it.required
                                )
                            )
                        } else {
                            (disabledItems as MutableList<ListItem>).add(
                                DisabledItem(
                                    it.type.name,
                                    TextValue(resId)
                                )
                            )
                        }
                    }
                }

                // Example: defaults A (shown), B (hidden), C (shown) give [A, C, divider, B]; with
                // no hidden widgets the result is just [A, C].
                items.value = if (disabledItems.isNotEmpty()) {
                    enabledItems.plus(DividerItem())
                        .plus(disabledItems)
                } else {
                    enabledItems
                }
            }
        }
    }

    fun getItems(): LiveData<List<ListItem>> = items

    /**
     * Works on a copy of the current list, so the LiveData gets a new list object. Removal by
     * indexOf uses equality and expects the clicked item to be in that list.
     */
    fun onItemClicked(item: ListItem, context: Context) {
        val list = getItems().value?.toMutableList()
        if (list != null) {
            when (item) {
                is EnabledItem -> {
                    tagManager.trackWidgetDisabled(item, context)
                    list.removeAt(list.indexOf(item))

                    // Example: [A, B] with A clicked becomes [B, divider, A]; the divider is added
                    // only when the first widget is hidden.
                    val hasDivider: Boolean = list.find { it is DividerItem } != null
                    if (!hasDivider) {
                        list.add(DividerItem())
                    }
                    list.add(DisabledItem(item.id, item.title))
                }
                is DisabledItem -> {
                    tagManager.trackWidgetEnabled(item, context)
                    list.removeAt(list.indexOf(item))

                    // Inserting at the divider's index places the widget at the end of the shown
                    // section, just above the divider.
                    val dividerIndex: Int? =
                        list.find { it is DividerItem }?.let { list.indexOf(it) }
                    val enabledItemPosition = dividerIndex ?: getItems().value?.size ?: 0

                    list.add(
                        enabledItemPosition,
                        EnabledItem(item.id, item.title)
                    )

                    // Example: [A, divider, B] with B clicked becomes [A, B, divider], and this
                    // step then removes the now trailing divider, leaving [A, B].
                    if (list.firstOrNull { it is DisabledItem } == null) {
                        list.find { it is DividerItem }?.let { list.remove(it) }
                    }
                }
                is DividerItem -> {}
            }
            // The list is published first; storing it runs afterwards on the IO dispatcher and
            // does not block the click.
            items.value = list
            viewModelScope.launch(dispatcherProvider.io) {
                updateCardVisibilityUseCase.updateCardStates(list)
            }
        }
    }

    /**
     * Swaps inside the list object the LiveData already holds, without setting a new value, so
     * observers are not notified. Both positions must be valid indexes in that list.
     */
    fun swapEnabledItems(itemPos: Int, targetPos: Int) {
        items.value?.let {
            Collections.swap(it, itemPos, targetPos)
            // A copy is saved, so later swaps don't change the list while it is being written.
            val order = it.toList()
            viewModelScope.launch(dispatcherProvider.io) {
                updateCardVisibilityUseCase.updateCardStates(order)
            }
        }
    }

    /**
     * Sets the resolved widget title as the "choice" user property, then records the
     * widget-disable event inside the same track block.
     */
    private fun FeedbackTracker.trackWidgetDisabled(
        disabledWidget: EnabledItem,
        context: Context
    ) {
        track {
            setUserProperties(
                listOf(
                    StringParam(
                        "choice",
                        disabledWidget.title.resolve(context).toString()
                    )
                )
            )
            trackBatchValue(ValueEvent.HOME_SHUTTER_DISABLE_WIDGETS)
        }
    }

    /**
     * Mirrors the disable tracking: records the title under "choice" followed by the widget-enable
     * event.
     */
    private fun FeedbackTracker.trackWidgetEnabled(
        enabledWidget: DisabledItem,
        context: Context
    ) {
        track {
            setUserProperties(
                listOf(
                    StringParam(
                        "choice",
                        (enabledWidget.title.resolve(context).toString())
                    )
                )
            )
            trackBatchValue(ValueEvent.HOME_SHUTTER_ENABLE_WIDGETS)
        }
    }

}
