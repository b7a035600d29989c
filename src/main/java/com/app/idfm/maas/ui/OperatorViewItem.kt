/*
 * Hub item for one operator row: rows match by id, contents match by data-class equality over
 * every field, and items of other HubItem types never match.
 */
package com.app.idfm.maas.ui

import app.feed.items2.HubItem

data class OperatorViewItem(
    override val id: String,
    val title: String,
    override val actions: List<HubItem.HubAction>,
    val iconUrl: String,
    val description: String?,
    val brandId: String?,
) : HubItem(), HubItem.HubSectionProvider {

    override fun areContentsTheSame(newItem: HubItem): Boolean =
        newItem is OperatorViewItem && this == newItem

    override fun areItemsTheSame(newItem: HubItem): Boolean =
        newItem is OperatorViewItem && id == newItem.id
}
