/*
 * Bundles an InstantCoreService and an AppNetworkManager into one constructor-supplied holder.
 */
package app.remote2

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantCoreService

class RemoteDataSource(
    val service: InstantCoreService,
    val network: AppNetworkManager
)
