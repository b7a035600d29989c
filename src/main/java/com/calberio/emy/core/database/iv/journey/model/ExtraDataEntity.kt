/*
 * Room row model for optional extra attributes such as stations, brand, elevation, disruption and
 * booking or subscription URLs. Every field except uid and hasSpecificInformation is nullable, so
 * an absent attribute is stored as NULL; hasSpecificInformation is non-null with column default
 * "0", so rows written without it read back as false.
 */
package com.calberio.emy.core.database.iv.journey.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import common.PointType

data class ExtraDataEntity(
    @PrimaryKey
    val uid: Long,
    val colorInt: Int?,
    val id: String?,
    val number: String?,
    val stands: Int?,
    val standsPMR: Int?,
    val destination: String?,
    val waitingDuration: Long?,
    val textColorInt: Int?,
    val fromStation: StationEntity?,
    val toStation: StationEntity?,
    val brand: BrandEntity?,
    val link: String?,
    val pointType: PointType?,
    val checkin: CheckinEntity?,
    val positiveElevation: Int?,
    val negativeElevation: Int?,
    val subnetwork: SubnetworkEntity?,
    val disruption: DisruptionIndicationEntity?,
    val todZoneId: String?,
    val todLineId: String?,
    val service: String?,
    val externalGuidanceApplications: String?,
    val direction: String?,
    val bookingUrl: String?,
    @ColumnInfo(defaultValue = "0")
    val hasSpecificInformation : Boolean,
    val seats: Int?,
    val subscriptionUrl: String?,
    val availableStands: Int?,
    val containsRealTime: Boolean?,
    val vehicleNumber: String?
)
