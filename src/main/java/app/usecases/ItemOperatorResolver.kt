/*
 * Resolves a proximity item's operator from its place's operatorId, using the network brands
 * captured once at construction. It returns null when the item, its operatorId or the matching
 * brand is missing.
 */
package app.usecases

import app.mobility.operatorId
import app.proximity2.ProximityRepository
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager

class ItemOperatorResolver(
    private val repository: ProximityRepository,
    networkManager: AppNetworkManager
) {
    private val brands: Map<String, AppNetwork.Operator> = networkManager.network.brands

    fun getOperatorForItem(itemId: String): AppNetwork.Operator? {
        return repository.findAreaProximityById(itemId)
            ?.place?.operatorId
            ?.let { brands[it] }
    }
}
