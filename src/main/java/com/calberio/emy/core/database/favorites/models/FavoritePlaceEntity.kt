/*
 * Mutable data class for a favorite place with id, coordinates, required type and optional name
 * and address.
 */
package com.calberio.emy.core.database.favorites.models

data class FavoritePlaceEntity(
    var uid: String,

    var placeId: String,

    var name: String?,

    var latitude: Double,

    var longitude: Double,

    var street: String?,

    var type: String,

    var city: String?,

    var postalCode: String?,
)
