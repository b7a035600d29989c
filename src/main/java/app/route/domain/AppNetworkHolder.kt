/*
 * Wraps an AppNetworkManager in a holder so it can be passed around.
 */
package app.route.domain

import com.calberio.model.core.data.network.AppNetworkManager

class AppNetworkHolder(val appNetwork: AppNetworkManager)
