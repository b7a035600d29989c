/*
 * Describes a favorite place: uid, placeId, coordinates and type are required, while name, street,
 * city and postal code may be null.
 */
package com.calberio.emy.core.database.iv.favorites.models

public data class FavoritePlaceEntity(
    public val uid: String,

    public val placeId: String,

    public val name: String?,

    public val latitude: Double,

    public val longitude: Double,

    public val street: String?,

    public val type: String,

    public val city: String?,

    public val postalCode: String?,
)
