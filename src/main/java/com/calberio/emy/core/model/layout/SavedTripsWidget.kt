/*
 * Serializable layout widget holding only an id, tagged in JSON as hub-saved-trips.
 */
package com.calberio.emy.core.model.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("hub-saved-trips")
data class SavedTripsWidget(val id: String)
