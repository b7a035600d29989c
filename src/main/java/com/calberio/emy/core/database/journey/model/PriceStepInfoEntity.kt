/*
 * Names one end of a price step.
 */
package com.calberio.emy.core.database.journey.model

/**
 * name and city are required, and uid defaults to 0.
 */
data class PriceStepInfoEntity(
    val uid: Long = 0,

    val name: String,

    val city: String,
)
