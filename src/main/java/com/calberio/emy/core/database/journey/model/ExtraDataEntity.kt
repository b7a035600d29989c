/*
 * Holds optional details for one path as an immutable value. Every property has a default, so
 * ExtraDataEntity() gives uid 0, hasSpecificInformation false and every other property null, and
 * callers set only what applies. PathEntity holds it in its nullable extraData field.
 */
package com.calberio.emy.core.database.journey.model

import point.PointType

/**
 * As a data class, equals and copy cover every property, and nested entities are compared with
 * their own equals. containsRealTime is a nullable Boolean, so it can also be unset, while
 * hasSpecificInformation is always true or false.
 */
data class ExtraDataEntity(
    val uid: Long = 0,

    val colorInt: Int? = null,

    val id: String? = null,

    val number: String? = null,

    val stands: Int? = null,

    val standsPMR: Int? = null,

    val destination: String? = null,

    val waitingDuration: Long? = null,

    val textColorInt: Int? = null,

    val fromStation: StationEntity? = null,

    val toStation: StationEntity? = null,

    val brand: BrandEntity? = null,

    val link: String? = null,

    val pointType: PointType? = null,

    val checkin: CheckinEntity? = null,

    val positiveElevation: Int? = null,

    val negativeElevation: Int? = null,

    val cyclabilityUID: Long? = null,

    val subnetwork: SubnetworkEntity? = null,

    val disruption: DisruptionIndicationEntity? = null,

    val todZoneId: String? = null,

    val todLineId: String? = null,

    val service: String? = null,

    val externalGuidanceApplications: String? = null,

    val direction: String? = null,

    val bookingUrl: String? = null,

    val hasSpecificInformation: Boolean = false,

    val seats: Int? = null,

    val subscriptionUrl: String? = null,

    val availableStands: Int? = null,

    val containsRealTime: Boolean? = null,

    val vehicleNumber: String? = null,
)
