/*
 * Turns a RocketItem into the rocket hub's item list through the toRocketItemFeature extension,
 * which receives the Context to build them.
 */
package com.app.idfm.maas.ui

import android.content.Context
import com.app.idfm.maas.data.toRocketItemFeature
import com.calberio.core.feature.rocket.IRocketHubItemsDelegate
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.model.core.data.layouts.RocketItem

class RocketHubItemsIdfmDelegate : IRocketHubItemsDelegate {

    override fun getRocketHubItems(context: Context, rocketItem: RocketItem): List<RocketHubItem> {
        return rocketItem.toRocketItemFeature(context)
    }
}
