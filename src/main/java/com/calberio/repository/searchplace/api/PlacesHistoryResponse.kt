package com.calberio.repository.searchplace.api

import app.places.lines.PlaceResponse
import com.google.gson.annotations.SerializedName

/** The places searched before; null when the key is absent. */
data class PlacesHistoryResponse(
    @SerializedName("results") val results: List<PlaceResponse>? = null,
)
