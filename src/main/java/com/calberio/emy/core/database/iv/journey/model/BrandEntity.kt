/*
 * Describes a brand whose name and logo URL are required and whose color and link may be null.
 */
package com.calberio.emy.core.database.iv.journey.model

data class BrandEntity(
    val uid: Long,
    val name: String,
    val logoUrl: String,
    val color: Int?,
    val url: String?
)
