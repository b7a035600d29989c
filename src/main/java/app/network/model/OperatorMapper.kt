/*
 * Converts a fleet response to an Operator, returning null when id, name or whiteLogo is null.
 */
package app.network.model

import com.calberio.model.core.data.network.AppNetwork

fun FleetInfoResponse.toOperator(): AppNetwork.Operator? = runCatching {
    AppNetwork.Operator(id!!, name!!, whiteLogo!!, emptyList(), primaryColor, null)
}.getOrNull()
