/*
 * Base for nearby map items that carry an id, a distance in whole units, a position, categories
 * and an operator, and that can build a detail card.
 */
package app.feed.items

import app.action.Action
import detailview.DetailInfo
import maps.LatLng2

abstract class NearbyItem : MapItem2(),
                            MapItem.HasCategories,
                            MapItem.HasOperator {
    abstract override val id: String
    abstract val distance: Int
    abstract val latLng: LatLng2
    abstract fun createCard(): DetailInfo

    /**
     * Calls createCard on every read, so each access builds a new card and nothing is cached.
     */
    val card: DetailInfo
        get() = createCard()

    interface ActionsHolder
    {
        val primaryAction: Action?
        val infoAction: Action?
        val secondaryActions: List<Action>
    }
}
