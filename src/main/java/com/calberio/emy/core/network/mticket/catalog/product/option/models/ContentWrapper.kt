/*
 * Wraps a required list of ContentItem entries, serialized under the content key.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable

@Serializable
data class ContentWrapper(val content: List<ContentItem>)
