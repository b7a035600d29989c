/*
 * Links a favorite to a required from-journey uid and an optional to-journey uid.
 */
package com.calberio.emy.core.database.favorites.models

data class FavoriteTripEntity(
    var uid: String,

    var journeyFromUid: Long,

    var journeyToUid: Long?
)
