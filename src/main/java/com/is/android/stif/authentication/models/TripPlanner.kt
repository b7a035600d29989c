/*
 * Trip planner preferences: bike and walk profiles, excluded modes and accessibility flags.
 */
package com.`is`.android.stif.authentication.models

data class TripPlanner(
    val bikeProfile: String,
    val excludedModes: List<String>,
    val showAccessibility: Boolean,
    val walkProfile: String,
    val wheelchairAccessible: Boolean
)
