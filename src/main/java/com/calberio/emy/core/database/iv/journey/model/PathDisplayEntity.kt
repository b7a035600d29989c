/*
 * Groups three required boolean flags: card, preview and roadmap.
 */
package com.calberio.emy.core.database.iv.journey.model

data class PathDisplayEntity(
    val card: Boolean,
    val preview: Boolean,
    val roadmap: Boolean
)
