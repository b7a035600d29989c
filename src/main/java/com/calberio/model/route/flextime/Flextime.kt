package com.calberio.model.route.flextime

import java.util.Date

/**
 * A later (or earlier) departure the server suggests for a trip: the minutes it saves and when to
 * leave.
 */
data class Flextime(
    val savedEstimateMins: Int,
    val suggestedTime: Date,
)
