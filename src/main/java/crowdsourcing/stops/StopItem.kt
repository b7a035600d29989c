/*
 * A common base for stop areas and stop points, each of which supplies its own diff rules.
 */
package crowdsourcing.stops

import app.diff.DiffItem

sealed class StopItem: DiffItem<StopItem> {
    abstract val name: String
    abstract val city: String?
    abstract val id: String
}
