/*
 * Flat record of an avoided line's details with nullable operator and image fields; the empty
 * companion object lets extension functions be declared on AvoidLineDb.Companion.
 */
package com.calberio.repository.journey.data.dao

data class AvoidLineDb(
    val id: String,
    val operatorId: String?,
    val name: String,
    val imageTimestamp: String?,
    val imageName: String?,
    val mode: String,
    val lineColor: String,
    val lineTextColor: String
) {
    companion object {}
}
