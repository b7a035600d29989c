/*
 * Pairs a required string id with a raw JSON value, kept unparsed so that any JSON shape is
 * accepted.
 */
package com.calberio.emy.core.network.mticket.catalog.product.option.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ContentItem(val id: String, val value: JsonElement)
