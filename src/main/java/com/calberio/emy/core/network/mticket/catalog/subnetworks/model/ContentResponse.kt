/*
 * Holds an optional title and optional Subnetwork; missing keys decode as null defaults.
 */
package com.calberio.emy.core.network.mticket.catalog.subnetworks.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ContentResponse(
    val title: String? = null,
    val subnetwork: Subnetwork? = null
)
