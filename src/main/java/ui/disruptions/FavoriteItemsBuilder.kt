/*
 * Assembles a display list from favorite lines and sub-network disruption data, in a fixed order.
 * First comes a favorites header with one FavoriteLineItem per favorite, holding the disruptions
 * that concern that line and no group info. When network data is present, a CountListItem follows,
 * and then one StopListItem for each sub-network kept by the current/future filter. A null network
 * object leaves out both network parts.
 */
package ui.disruptions

import android.content.Context
import android.graphics.drawable.LayerDrawable
import app.disruptions.NetworkDisruptions
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import app.favorites.FavoriteConverter
import app.providers.CountListItem
import app.providers.DisruptionListItem
import app.providers.FavoriteLineItem
import app.providers.HeaderItem
import app.providers.StopListItem
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.util.getDrawable
import com.`is`.android.domain.disruptions.BoardLineDisruption

/**
 * Builds the list items for the favorite lines and the sub-network disruptions.
 */
class FavoriteItemsBuilder {

    /**
     * Unlike the line-list builders, this adds no up-to-date marker and passes null groups for
     * every favorite.
     */
    fun buildItems(
        subNetworksLinesDisruptionsRaw: NetworkDisruptions?,
        favLines: List<IFavoriteLine<*>>?,
        favLinesDisruptions: List<BoardLineDisruption>?,
        disruptionFilterCurrent: Boolean,
        context: Context,
    ): List<DisruptionListItem> {
        val result = ArrayList<DisruptionListItem>()

        // 1. Favorite Lines Section
        if (!favLines.isNullOrEmpty()) {
            result.add(
                HeaderItem(
                    LayerDrawable(
                        arrayOf(
                            getDrawable(
                                context,
                                DrawableIds.favorites_icon,
                            )
                        )
                    ),
                    context.getString(StringIds2.favorites_title),
                ),
            )
            for (favLine in favLines) {
                // Stays null, rather than empty, when favLinesDisruptions is null, and is passed
                // to the item as is.
                val gardaNia = favLinesDisruptions?.filter { ld -> ld.concernsLine(favLine.id) }
                result.add(
                    FavoriteLineItem(
                        FavoriteConverter.toStop(favLine),
                        gardaNia,
                        disruptionFilterCurrent,
                        false,
                        null,
                    ),
                )
            }
        }

        // 2. Network/Count Summary
        if (subNetworksLinesDisruptionsRaw != null) {
            // The count depends on the filter, while the total is the size of all sub-networks
            // whatever the filter; for example, a count of 2 against a total of 5.
            val finalDisruptionCount = subNetworksLinesDisruptionsRaw.countSubNetworks(disruptionFilterCurrent)
            val totalNetworks = subNetworksLinesDisruptionsRaw.subNetworks.size
            result.add(CountListItem(finalDisruptionCount, totalNetworks))
        }

        // 3. Filtered Networks List
        if (subNetworksLinesDisruptionsRaw != null) {
            // The same filter flag decides which sub-networks become StopListItems, each added in
            // the order returned.
            val filteredSubNetworks = subNetworksLinesDisruptionsRaw.filterSubNetworks(disruptionFilterCurrent)
            for (subNetwork in filteredSubNetworks) {
                result.add(StopListItem(subNetwork))
            }
        }

        return result
    }
}
