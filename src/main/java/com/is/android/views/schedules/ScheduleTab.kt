/*
 * Defines the fixed set of schedule tabs, each pairing a title string id with an optional icon id.
 * Mode tabs also carry the transport modes they group and expose the first one as their primary
 * mode. The companion turns a tab name into the matching tab.
 */
package com.`is`.android.views.schedules

import app.line3.TransportMode
import app.marker.getModeColorRes
import app.config3.DrawableIds
import app.resources6.StringIds2

sealed class ScheduleTab(
    open val title: Int,
    open val icon: Int?,
) {

    /**
     * Defaults to null, so the favorite tab has no primary mode; only mode tabs override it.
     */
    open val primaryMode: TransportMode?
        get() = null

    /**
     * Open with defaults so it can be built directly as the generic lines tab, which has no modes
     * and so a null primary mode.
     */
    open class ModesTab(
        val modes: List<TransportMode> = emptyList(),
        override val title: Int = StringIds2.linesTabTitle,
        override val icon: Int? = DrawableIds.linesTabIcon,
    ) : ScheduleTab(title, icon) {

        /**
         * List order matters: the RER tab's primary mode is TRAIN_RAPIDTRANSIT, the first of its
         * four entries.
         */
        override val primaryMode: TransportMode?
            get() = modes.firstOrNull()

        object BusTab : ModesTab(
            listOf(TransportMode.BUS),
            title = StringIds2.busTabTitle,
            icon = TransportMode.BUS.getModeColorRes()
        )

        object RerTab : ModesTab(
            modes = listOf(
                TransportMode.TRAIN_RAPIDTRANSIT,
                TransportMode.LOCALTRAIN,
                TransportMode.TRAIN,
                TransportMode.RAPIDTRANSIT,
            ),
            title = StringIds2.rerTabTitle,
            icon = DrawableIds.rerTabIcon
        )

        object MetroTab : ModesTab(
            modes = listOf(TransportMode.METRO, TransportMode.RAILSHUTTLE),
            title = StringIds2.metroTabTitle,
            icon = TransportMode.METRO.getModeColorRes()
        )

        /**
         * Aerial lift and funicular also appear in CableTab, so lines of either mode fall under
         * both tabs.
         */
        object TramTab : ModesTab(
            modes = listOf(TransportMode.TRAMWAY, TransportMode.AERIALLIFT, TransportMode.FUNICULAR),
            title = StringIds2.tramTabTitle,
            icon = TransportMode.TRAMWAY.getModeColorRes()
        )

        object CableTab : ModesTab(
            modes = listOf(TransportMode.AERIALLIFT, TransportMode.FUNICULAR),
            title = StringIds2.cableTabTitle,
            icon = TransportMode.AERIALLIFT.getModeColorRes()
        )

        object TramwayTab : ModesTab(
            modes = listOf(TransportMode.TRAMWAY),
            title = StringIds2.tramTabTitle,
            icon = TransportMode.TRAMWAY.getModeColorRes()
        )
    }

    object FavoriteTab : ScheduleTab(
        title = StringIds2.favoriteTabTitle,
        icon = DrawableIds.favoriteTabIcon,
    )

    companion object {

        /**
         * Matching is exact and case-sensitive, so "bus" throws IllegalArgumentException. "LINES"
         * builds a new ModesTab on each call rather than returning a shared object, and TramwayTab
         * has no name here.
         */
        fun fromName(name: String) = when (name) {
            "BUS" -> ModesTab.BusTab
            "RER" -> ModesTab.RerTab
            "TRAM" -> ModesTab.TramTab
            "METRO" -> ModesTab.MetroTab
            "CABLE" -> ModesTab.CableTab
            "FAV" -> FavoriteTab
            "LINES" -> ModesTab()
            else -> throw IllegalArgumentException("Schedule tab Fragment type [$name] unknown")
        }
    }

}
