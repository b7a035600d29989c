/*
 * Represents the home screen as a list of sections. Each kind carries its own data plus two keys.
 * itemKey tells entries apart, and groupKey is the same for every entry of one kind.
 */
package app.home.sections

import app.favorites3.FavoriteScheduleItem
import app.line2.Line
import app.line3.TransportMode
import app.transport.ui.ModeLineGroupItem
import kotlinx.collections.immutable.ImmutableList
import transit.schedule.DepartureResponse

internal sealed class HomeSection {
    /** Unique key of the section in the list. */
    abstract val itemKey: String

    /** Key shared by all sections of the same kind. */
    abstract val groupKey: String

    data class FavoriteGroup(
        val stopArea: DepartureResponse.StopArea,
        val favorites: ImmutableList<FavoriteScheduleItem>
    ) : HomeSection() {
        /**
         * Unique only if each stop area appears in one group; a stop area with id 42 gives fav_42.
         */
        override val itemKey = "fav_${stopArea.id}"
        override val groupKey = "favorite_group"
    }

    /**
     * Fixed keys allow at most one such section in a list that needs unique keys.
     */
    data class FavoritesList(
        val groups: ImmutableList<FavoriteGroup>
    ) : HomeSection() {
        override val itemKey = "favorites_list"
        override val groupKey = "favorites_list"
    }

    data object Bus : HomeSection() {
        override val itemKey = "bus"
        override val groupKey = "bus"
    }

    data class ModeGroup(
        val mode: TransportMode,
        val items: ImmutableList<ModeLineGroupItem>,
        val lines: ImmutableList<Line>
    ) : HomeSection() {
        /**
         * One section per mode code; a code TRAM gives mode_TRAM.
         */
        override val itemKey = "mode_${mode.code}"
        override val groupKey = "mode_group"
    }

    data class Shimmer(
        val id: String
    ) : HomeSection() {
        /**
         * Ids must differ between placeholders; id "1" gives shimmer_1.
         */
        override val itemKey = "shimmer_$id"
        override val groupKey = "shimmer"
    }
    
    /**
     * A singleton like Bus, so its itemKey and groupKey are the same.
     */
    data object EmptyFavorites : HomeSection() {
        override val itemKey = "empty_favorites"
        override val groupKey = "empty_favorites"
    }
}
