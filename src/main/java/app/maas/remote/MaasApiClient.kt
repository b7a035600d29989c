/*
 * Wraps an AppNetworkManager and a MaasService as private properties and declares nothing else.
 */
package app.maas.remote

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService

class MaasApiClient(private val appNetwork: AppNetworkManager, private val service: MaasService) {
}
