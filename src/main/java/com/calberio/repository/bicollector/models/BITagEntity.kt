/*
 * A tag string whose id defaults to 0 and, being a var, can be assigned after creation.
 */
package com.calberio.repository.bicollector.models

data class BITagEntity(
    var biTagId: Long = 0L, val tag: String,
)
