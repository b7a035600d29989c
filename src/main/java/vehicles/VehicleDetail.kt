package vehicles

import chargingstation.DockItem

/**
 * One charge point of a charging station as its detail lists it: its position number ([title]), its state
 * (text and colour resources), what it can do ([features], string resources) and its [connectors].
 */
data class VehicleDetail(
    val id: String,
    val title: String,
    val statusStringRes: Int,
    val statusColorRes: Int,
    val features: Set<Int>,
    val connectors: List<Connector>,
) : DockItem {

    /** A connector: its plug's icon and name, its [power] in kW and its current's name. */
    data class Connector(
        val iconRes: Int,
        val textRes: Int,
        val power: Int,
        val phaseTextRes: Int,
    )

    override fun isSameItem(newItem: DockItem): Boolean = newItem is VehicleDetail && id == newItem.id

    override fun isSameContent(newItem: DockItem): Boolean = this == newItem
}
