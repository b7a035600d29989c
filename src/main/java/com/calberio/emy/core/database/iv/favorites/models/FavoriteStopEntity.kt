/*
 * Describes a favorite stop with ids, name and coordinates; lines is held as a single String, and
 * city, mode, both dates and inStopAreaId may be null.
 */
package com.calberio.emy.core.database.iv.favorites.models

import transport.Mode

import java.util.Date

public data class FavoriteStopEntity(
    public val uid: String,

    public val stopId: String,

    public val name: String,

    public val lat: Double,

    public val lon: Double,

    public val city: String?,

    public val mode: Mode?,

    public val lines: String,

    public val creationDate: Date?,

    public val updateDate: Date?,

    public val inStopAreaId: String?,
)
