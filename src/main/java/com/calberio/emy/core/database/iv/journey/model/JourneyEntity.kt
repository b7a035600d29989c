/*
 * Room table for journey summaries, with dates, durations, emissions and bike data in columns and
 * the full object in jsonEncoded.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The embedded prefixes keep the same-named columns of the emission blocks apart, and only co2 is
 * required. Room can store the Date fields only through a registered type converter.
 */
@Entity
data class JourneyEntity(

    @PrimaryKey(autoGenerate = true)
    val uid: Long,

    @ColumnInfo(index = true)
    val id: String,

    val startDate: Date,
    val arrivalDate: Date,
    val duration: Long,
    val totalWalkingTime: Long?,

    val summaryCode: String,
    val canShowSummary: Boolean,
    val fareAvailability: Boolean,

    @Embedded(prefix = "co2_")
    val co2 : EnvironmentalEntity,

    @Embedded(prefix = "nox_")
    val nox : EnvironmentalEntity?,

    @Embedded(prefix = "pm10_")
    val pm10 : EnvironmentalEntity?,

    @Embedded(prefix = "bike_")
    val bikeInfo: BikeInfoEntity?,

    val stepType: String,

    // Json serialization of data
    val jsonEncoded: String
)
