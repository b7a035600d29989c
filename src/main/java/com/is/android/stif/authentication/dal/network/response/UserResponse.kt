/*
 * Describes the user profile that the authentication network layer reads from JSON, using Gson's
 * SerializedName to map each JSON key onto a Kotlin property. UserResponse holds identity fields
 * and a nested Preferences tree with ride-sharing, trip-planner and alert settings.
 */
package com.`is`.android.stif.authentication.dal.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and a key missing from the JSON keeps its default.
 */
data class UserResponse(
	@SerializedName("birthdate")
	var birthDate: String? = null,
	@SerializedName("email")
	val email: String? = null,
	@SerializedName("firstname")
	val firstName: String? = null,
	@SerializedName("id")
	val id: Int? = null,
	@SerializedName("lastname")
	val lastName: String? = null,
	@SerializedName("preferences")
	val preferences:Preferences? = null,
	@SerializedName("isEditable")
	val isEditable: Boolean? = true
){
	data class Preferences(
		@SerializedName("rideSharing")
		val rideSharing: RideSharing? = null,
		@SerializedName("tripPlanner")
		val tripPlanner: TripPlanner? = null,
		@SerializedName("alerts")
		val alerts: Alert? = null
	){
		data class RideSharing(
			@SerializedName("emailNotification")
			val emailNotification:Boolean? = null,
			@SerializedName("letterNotification")
			val letterNotification:Boolean? = null,
			@SerializedName("smsNotification")
			val smsNotification:Boolean? = null
		)
		data class Alert(
			@SerializedName("infoTrafficEmail")
			val infoTrafficEmail: Boolean? = null,
			@SerializedName("elevatorEmail")
			val elevatorEmail: Boolean? = null,
		)
		data class TripPlanner(
			@SerializedName("bikeProfile")
			val bikeProfile: String? = null,
			@SerializedName("excludedModes")
			val excludedModes: List<String>? = null,
			@SerializedName("showAccessibility")
			val showAccessibility: Boolean? = null,
			@SerializedName("walkProfile")
			val walkProfile: String? = null,
			@SerializedName("wheelchairAccessible")
			val wheelchairAccessible: Boolean? = null,
		)
	}
}
