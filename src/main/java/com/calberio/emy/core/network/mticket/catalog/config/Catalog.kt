/*
 * Serializable catalog config whose product type list decodes to null when absent.
 */
package com.calberio.emy.core.network.mticket.catalog.config

import kotlinx.serialization.Serializable

@Serializable
data class Catalog(val productTypes: List<String>? = null)
