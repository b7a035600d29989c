/*
 * Builds the home widget layout from the stored per-card states and the layout store. Stored
 * states set each default widget's visibility and order. If the store read fails or has no obvoVel
 * section, a fixed fallback list is returned, and stored states are not applied to it.
 */
package app.home.settings

import app.layout2.LayoutItems
import app.layout2.LayoutItems.ObvoVel.DefaultWidget
import app.layout2.WidgetType
import app.layouts.LayoutsDataSource
import transport.home.HomeSettingsRepository
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetHomeSettingsCardsUseCase(
    private val repo: HomeSettingsRepository,
    private val layoutRepository: LayoutsDataSource
) {
    suspend operator fun invoke(): LayoutItems.ObvoVel {
        val cardStates = repo.getHomeCards()
        val layoutStore = layoutRepository.getLayoutStore()
        // Any exception from the store read becomes null here, so a failed load falls through to
        // the fallback list instead of propagating.
        val layouts = runCatching {
            layoutStore.get(Unit)
        }.getOrNull()?.obvoVel

        if (layouts != null) {
            // A card is hidden only when its stored state is explicitly false. A type missing from
            // the map, or a null map, leaves it shown.
            val defaults = layouts.defaults.map { it.copy(showed = cardStates?.get(it.type) != false) }
                .sortedWith(CardOrderComparator(cardStates))
            return layouts.copy(defaults = defaults)
        }

        // default hardcoded list of home widgets used when the layout could not be loaded
        return LayoutItems.ObvoVel(
            live = listOf(
                LayoutItems.ObvoVel.LiveWidget(WidgetType.ONGOING_TRIPS),
                LayoutItems.ObvoVel.LiveWidget(WidgetType.INCOMING_TRIPS)
            ),
            defaults = listOf(
                DefaultWidget(WidgetType.FAVOURITE_PLACES, true, false, false, true, true),
                DefaultWidget(WidgetType.RECENT_ROADMAP, true, false, false, false, true),
                DefaultWidget(WidgetType.DISPLAY_TICKETING_CONTRACTS, true, false, false, false, true),
                DefaultWidget(WidgetType.NLP_CONSUMPTION, true, false, false, false, true),
                DefaultWidget(WidgetType.SAVED_ROADMAPS_V2, true, false, false, false, true),
                DefaultWidget(WidgetType.FAVOURITE_SCHEDULES, true, false, false, false, true),
                DefaultWidget(WidgetType.NEWS_FEED, true, false, false, false, true),
                DefaultWidget(WidgetType.NETWORK_MAPS, true, false, false, false, true)
            )
        )
    }
}
