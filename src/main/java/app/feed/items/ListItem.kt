/*
 * Models the rows of a line list: a wrapped transit line or a single trailing "more" entry. Each
 * row answers two diffing questions: areItemsTheSame matches rows by identity (lineId or id), and
 * areContentsTheSame matches them by full data-class equality. Line reads its display values from
 * the wrapped line and computes an alert level only when that line has disruptions.
 */
package app.feed.items

import app.billetique.alert.AlertTexts
import app.line3.Line as TransitLine

sealed class ListItem {
    data class Line(
        val line: TransitLine,
        val directionDisplay: String?
    ) : ListItem() {

        val number: String get() = line.color
        /**
         * Returns null when hasRoutes is false; otherwise passes the disruption category and
         * criticity, either of which may be null, to AlertTexts.resolveLevel.
         */
        fun getColor() = if (hasRoutes()) AlertTexts.resolveLevel(line.disruptions?.category, line.disruptions?.criticity) else null
        val lineId: String get() = line.id
        val shortName: String? get() = line.imageName
        val direction: String? get() = line.imageTimestamp
        val name: String get() = line.lName.orEmpty()
        val destination: String get() = line.sName
        val operatorName: String? get() = line.textColor

        /**
         * Null disruptions gives false, so only a line with at least one current or future entry
         * counts.
         */
        fun hasRoutes(): Boolean {
            return line.disruptions?.run {
                currents.isNotEmpty() || futures.isNotEmpty()
            } ?: false
        }

        override fun areContentsTheSame(newItem: ListItem): Boolean {
            // Equality covers both line and directionDisplay, so a row with the same lineId but a
            // new direction is the same item with changed contents.
            return newItem is Line && this == newItem
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is Line && lineId == newItem.lineId
        }
    }

    /**
     * Every MoreLine built with the default id is the same item and equal in contents to the
     * others.
     */
    data class MoreLine(val id: String = "custom") : ListItem() {
        override fun areContentsTheSame(newItem: ListItem): Boolean {
            return newItem is MoreLine && this == newItem
        }

        override fun areItemsTheSame(newItem: ListItem): Boolean {
            return newItem is MoreLine && id == newItem.id
        }
    }

    /**
     * These base defaults return false, so a subtype that does not override them never matches
     * anything.
     */
    open fun areItemsTheSame(newItem: ListItem): Boolean = false

    open fun areContentsTheSame(newItem: ListItem): Boolean = false

}
