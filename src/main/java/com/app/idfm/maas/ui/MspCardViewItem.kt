/*
 * Hub item for a card of operators: cards match by id, contents match by data-class equality over
 * id, title, nested operators and actions, and items of other HubItem types never match.
 */
package com.app.idfm.maas.ui

import app.feed.items2.HubItem

data class MspCardViewItem(
    override val id: String,
    val title: String,
    val items: List<OperatorViewItem>,
    override val actions: List<HubItem.HubAction>,
) : HubItem(), HubItem.HubSectionProvider {

    override fun areContentsTheSame(newItem: HubItem): Boolean =
        newItem is MspCardViewItem && this == newItem

    override fun areItemsTheSame(newItem: HubItem): Boolean =
        newItem is MspCardViewItem && id == newItem.id
}
