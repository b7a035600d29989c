/*
 * Builds category items from the network's proximity layouts, using each entry's list index as its
 * rank.
 */
package app.transport.proximity

import category.CategoryItem
import com.calberio.model.core.data.network.AppNetworkManager

class ProximityLocalDataSource(private val network: AppNetworkManager) {
    fun loadProximities() =
        network
            .network
            .layouts
            .proximities
            .mapIndexed { rank, data -> CategoryItem.Mode(data.category, rank) }
}
