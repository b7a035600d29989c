/*
 * Stores one journey as an immutable record. id, both dates, actions, summaryCode, co2, stepType
 * and jsonEncoded must be passed in.
 */
package com.calberio.emy.core.database.journey.model

import java.util.Date

/**
 * duration defaults to 0 and both flags to false. nox, pm10, bikeInfo and totalWalkingTime stay
 * null when omitted.
 */
data class JourneyEntity(
    val uid: Long = 0,

    val id: String,

    val startDate: Date,

    val arrivalDate: Date,

    val duration: Long = 0,

    val totalWalkingTime: Long? = null,

    val actions: String,

    val summaryCode: String,

    val canShowSummary: Boolean = false,

    val fareAvailability: Boolean = false,

    val co2: EnvironmentalEntity,

    val nox: EnvironmentalEntity? = null,

    val pm10: EnvironmentalEntity? = null,

    val bikeInfo: BikeInfoEntity? = null,

    val stepType: String,

    val jsonEncoded: String,
)
