package app.feed.items

import com.calberio.model.core.data.network.AppNetwork

/**
 * A station-like entry of the nearby list (bike-sharing station, bike park): its operator is its
 * brand, and the list's same-item and same-content checks are the station's own isItemSame and
 * isContentSame.
 */
abstract class BaseStationItem : NearbyItem() {
    abstract val brand: AppNetwork.Operator?
    abstract var fetchedMoreInfo: Boolean

    override val operator: AppNetwork.Operator?
        get() = brand

    abstract fun isItemSame(newItem: MapItem2): Boolean
    abstract fun isContentSame(newItem: MapItem2): Boolean

    override fun areItemsTheSame(newItem: MapItem2): Boolean = isItemSame(newItem)
    override fun areContentsTheSame(newItem: MapItem2): Boolean = isContentSame(newItem)

    /** A station's actions: the main one, the others and the info one. */
    interface StationItem : NearbyItem.ActionsHolder
}
