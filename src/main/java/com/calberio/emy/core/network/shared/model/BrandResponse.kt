/*
 * Brand fields decoded with kotlinx.serialization; any field missing from the input stays null.
 */
package com.calberio.emy.core.network.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class BrandResponse (
        val name: String? = null,
        val logo: String? = null,
        val color: String? = null,
        val url: String? = null)
