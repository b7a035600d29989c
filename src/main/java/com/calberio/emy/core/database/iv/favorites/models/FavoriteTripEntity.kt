/*
 * Pairs a string uid with a required journeyFromUid and a nullable journeyToUid.
 */
package com.calberio.emy.core.database.iv.favorites.models

internal data class FavoriteTripEntity(
    val uid: String,
    val journeyFromUid: Long,
    val journeyToUid: Long?
)
