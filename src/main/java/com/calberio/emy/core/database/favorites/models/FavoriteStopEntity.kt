/*
 * Mutable data class for a favorite stop; its lines are held as one String, and both dates may be
 * null.
 */
package com.calberio.emy.core.database.favorites.models

import app.line3.TransportMode

import java.util.Date

data class FavoriteStopEntity(
    var uid: String,

    var stopId: String,

    var name: String,

    var lat: Double,

    var lon: Double,

    var city: String?,

    var mode: TransportMode?,

    var lines: String,

    var creationDate: Date?,

    var updateDate: Date?,

    var inStopAreaId: String?
)
