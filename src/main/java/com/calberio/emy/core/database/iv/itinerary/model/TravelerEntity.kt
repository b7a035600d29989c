package com.calberio.emy.core.database.iv.itinerary.model

/** Entity that represents traveler */
internal data class TravelerEntity(
    val uid: Int,
    val queryId: Int,
    val age: Int?,
    val accessibilityProfile: Boolean,
)
