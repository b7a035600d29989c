package com.`is`.android.favorites.repository.remote.api.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoriteUpdateRequest(
        @Expose
        val places: List<FavoritePlaces>? = null,
        @Expose
        val journeys: List<FavoriteJourneys>? = null,
        @Expose
        val schedules: List<VelvoVik>? = null,
        @Expose
        val lines: List<FavoriteLines>? = null) {
    data class FavoritePlaces(
            @Expose @SerializedName("id") val id: String,
            @Expose @SerializedName("order") val order: Int)

    data class FavoriteJourneys(
            @Expose @SerializedName("id") val id: String,
            @Expose @SerializedName("order") val order: Int)

    /**
     * Element type for the schedules list.
     */
    data class VelvoVik(
            @Expose @SerializedName("id") val id: String,
            @Expose @SerializedName("order") val order: Int)

    data class FavoriteLines(
            @Expose @SerializedName("id") val id: String,
            @Expose @SerializedName("order") val order: Int)
}
