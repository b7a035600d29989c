/*
 * Mutable data class for a favorite point of interest, with required name and PoiType and optional
 * address and logo URL.
 */
package com.calberio.emy.core.database.favorites.models

import poi.PoiType

data class FavoritePoiEntity(
    var uid: String,

    var poiId: String,

    var name: String,

    var street: String?,

    var lat: Double,

    var lon: Double,

    var type: PoiType,

    var logoUrl: String?,

    var city: String?,

    var postalCode: String?
)
