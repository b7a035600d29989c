/*
 * Exposes the Koin-registered AppNetworkManager to classes outside Koin, resolving it lazily on
 * first access.
 */
package app.integration

import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class NetworkManagerProvider : KoinComponent {
    val networkManager: AppNetworkManager by inject()
}
