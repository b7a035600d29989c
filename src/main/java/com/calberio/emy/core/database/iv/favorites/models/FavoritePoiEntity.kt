/*
 * Describes a favorite point of interest whose ids, name, coordinates and PoiType are required,
 * while street, categoryId, logoUrl, city and postal code may be null.
 */
package com.calberio.emy.core.database.iv.favorites.models

import poi.PoiType

public data class FavoritePoiEntity(

    public val uid: String,

    public val poiId: String,

    public val name: String,

    public val street: String?,

    public val lat: Double,

    public val lon: Double,

    public val type: PoiType,

    public val categoryId: String?,

    public val logoUrl: String?,

    public val city: String?,

    public val postalCode: String?,
)
