/*
 * Turns one Rocket into hub list items by applying the toDataItems mapper with the given Context.
 */
package com.calberio.instantbase.rocket.ui

import android.content.Context
import app.feed.items2.FeedItemFactory
import app.feed.items2.HubItem
import app.layout2.Rocket
import mapper.toDataItems

class RocketItemsProvider : FeedItemFactory {
    override fun createItems(context: Context, rocketItem: Rocket): List<HubItem> {
        return rocketItem.toDataItems(context)
    }
}
