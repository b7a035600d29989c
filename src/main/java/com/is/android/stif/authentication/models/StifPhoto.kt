/*
 * Photo record for a user over a start and end period.
 */
package com.`is`.android.stif.authentication.models

import java.util.Date

data class StifPhoto(
    val id: Int = 0,
    val user: String,
    val start: Date,
    val end: Date,
    val nb: Int = 1,
    val lastUpdated: Date
)
