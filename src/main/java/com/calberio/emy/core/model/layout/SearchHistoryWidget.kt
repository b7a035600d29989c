/*
 * Serializable layout widget holding only an id, tagged in JSON as hub-search-history.
 */
package com.calberio.emy.core.model.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("hub-search-history")
data class SearchHistoryWidget(val id: String)
