/*
 * Serializable layout widget holding only an id, tagged in JSON as hub-pick-on-map.
 */
package com.calberio.emy.core.model.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("hub-pick-on-map")
data class PickOnMapWidget(val id: String)
