package com.`is`.android.stif.authentication.dal.network.request

/**
 * Update birthdate data
 *
 * @param birthdate
 * @param firstname
 * @param lastname
 * @param email
 *
 */
internal data class StifUpdateBirthdateRequest(
    val birthdate: String,
    val firstname: String?,
    val lastname: String?,
    val email: String?
)
