package chargingstation

/**
 * One row of a charging station's detail list (a charge point); the list's differ
 * (ChargingStationItemDiff) hands both of its questions to the rows.
 */
interface DockItem {
    fun isSameItem(newItem: DockItem): Boolean

    fun isSameContent(newItem: DockItem): Boolean
}
