/*
 * Holds a layout configuration as immutable data: home panels, widget sets, filters, route tabs
 * and shortcut options. Every property has a default, so `LayoutItems()` yields an empty
 * configuration, and `copy` changes single fields. The nested types group widget entries by
 * `WidgetType` and pair a day string with start and end `Date` ranges.
 */
package app.layout2

import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import core.option.Option
import core.option.none

data class LayoutItems(
        val homePanels: List<HomePanel> = emptyList(),
        val obvoVel: ObvoVel = ObvoVel(
                live = emptyList(),
                defaults = emptyList()
        ),
        val proximityFilters: List<Categories> = emptyList(),
        val routeSettings: List<TransportMode> = emptyList(),
        val routeTabs: List<LineLayout> = emptyList(),
        val rocket: Rocket = Rocket(),
        val lastUpdate: String? = null,
        val itineraryOptions: List<AppNetwork.Layouts.ItineraryOption> = emptyList(),
        val appShortcuts: Option<List<AppNetwork.Layouts.AppShortcut>> = none(),
        val boardConfiguration: List<Any> = emptyList(),
        val useSectionsInPlacesSearch: Boolean? = false,
        val displayTab: Boolean? = true,
        val scheduleLinesFilters: List<String> = emptyList(),
        val modes: List<String> = emptyList()
) {
    data class ObvoVel(
            val live: List<LiveWidget>,
            val defaults: List<DefaultWidget>
    ) {
        data class LiveWidget(
                val type: WidgetType
        )

        data class DefaultWidget(
                val type: WidgetType,
                val showed: Boolean = true,
                val withPlaceHolder: Boolean,
                val withButton: Boolean,
                val required: Boolean,
                val activeByDefault: Boolean
        )
    }

    data class FlextimeDate(
            val day: String,
            val times: List<Times>
    ) {
        data class Times(
                val startDate: java.util.Date,
                val endDate: java.util.Date
        )
    }

}
