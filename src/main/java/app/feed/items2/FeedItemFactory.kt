package app.feed.items2

import android.content.Context
import app.layout2.Rocket

interface FeedItemFactory {
    /**
     * The returned list may contain null entries.
     */
    fun createItems(context: Context, rocketItem: Rocket): List<HubItem?>
}
