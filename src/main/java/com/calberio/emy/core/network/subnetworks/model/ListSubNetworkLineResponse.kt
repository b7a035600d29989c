/*
 * Holds decoded sub-network lines; an absent lines field becomes an empty list.
 */
package com.calberio.emy.core.network.subnetworks.model

import kotlinx.serialization.Serializable

@Serializable
data class ListSubNetworkLineResponse(
    val lines: List<SubNetworkLineResponse> = emptyList()
)
