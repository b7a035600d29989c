package com.calberio.emy.core.network.mticket.catalog.product.option.models

import hj1.j_2
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails when either key is missing.
 */
@Serializable
data class ContentItem(val id: String, val value: j_2)
