/*
 * Represents a favorite as a stop area or a line, with id and name read from the wrapped object on
 * each access.
 */
package app.favorites.state

import app.line2.Line
import transit.schedule.DepartureResponse

sealed interface FavoriteItem {
    val id: String
    val name: String

    data class FavoriteStopAreaItem(val stopArea: DepartureResponse.StopArea) : FavoriteItem {
        override val id: String
            get() = stopArea.id
        override val name: String
            get() = stopArea.name
    }

    data class FavoriteLineItem(val line: Line) : FavoriteItem {
        override val id: String
            get() = line.id
        /**
         * Prefers the long name, then the short name, else an empty string.
         */
        override val name: String
            get() = line.getLongName() ?: line.getShortName() ?: ""
    }
}
