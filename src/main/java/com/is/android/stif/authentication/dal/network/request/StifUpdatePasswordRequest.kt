package com.`is`.android.stif.authentication.dal.network.request

/**
 * Update password data
 *
 * @param password
 *
 */
data class StifUpdatePasswordRequest(
    val password: StifPasswordData
)
