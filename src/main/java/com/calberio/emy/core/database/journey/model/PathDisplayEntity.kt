/*
 * Three independent display flags that PathEntity requires.
 */
package com.calberio.emy.core.database.journey.model

/**
 * Every flag defaults to false.
 */
data class PathDisplayEntity(
    val card: Boolean = false,

    val preview: Boolean = false,

    val roadmap: Boolean = false,
)
