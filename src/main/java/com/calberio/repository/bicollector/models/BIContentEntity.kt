/*
 * A key and value pair tied to a tag through biTagId, with biContentId defaulting to 0.
 */
package com.calberio.repository.bicollector.models

data class BIContentEntity(
    val biContentId: Long = 0L,
    val biTagId: Long,
    val key: String,
    val value: String,
)
