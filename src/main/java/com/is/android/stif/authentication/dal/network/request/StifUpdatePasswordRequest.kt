package com.`is`.android.stif.authentication.dal.network.request

/**
 * Update password data
 *
 * @param password
 *
 */
internal data class StifUpdatePasswordRequest(
    val password: StifPasswordData
)
