/*
 * Groups the proximity repository, the network manager and Android resources; only this module can
 * construct it or reach the repository.
 */
package app.proximity

import android.content.res.Resources
import app.proximity2.ProximityRepository
import com.calberio.model.core.data.network.AppNetworkManager

class ProximityResourcesHolder internal constructor(
    internal val repository: ProximityRepository,
    val appNetworkManager: AppNetworkManager,
    val resources: Resources
)
