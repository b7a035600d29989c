package com.`is`.android.stif.authentication.dal.network.request

/**
 * Update password data
 *
 * @param old
 * @param new
 *
 */
data class StifPasswordData(
    val old: String,
    val new: String
)
