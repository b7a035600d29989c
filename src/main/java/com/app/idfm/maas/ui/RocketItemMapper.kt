/*
 * Turns one Rocket into the hub items to display by delegating to toDisplayItems with the given
 * Context.
 */
package com.app.idfm.maas.ui

import android.content.Context
import app.feed.items2.FeedItemFactory
import app.feed.items2.HubItem
import app.layout2.Rocket
import app.mapping.toDisplayItems

class RocketItemMapper : FeedItemFactory {

    override fun createItems(context: Context, rocketItem: Rocket): List<HubItem> =
        rocketItem.toDisplayItems(context)
}
