/*
 * Carries the profile fields for a user update; the photo's backing field is transient, so
 * serializers that honour that modifier leave it out.
 */
package com.`is`.android.stif.authentication.dal.network.request

data class StifUpdateUserRequest(
    val firstname : String,
    val lastname : String,
    val email : String,
    val birthdate : String? = null,
    @Transient val photo : StifUpdatePhoto? = null,
    val preferences : StifPreferences? = null
)
