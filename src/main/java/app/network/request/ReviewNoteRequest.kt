package app.network.request

import n00.c_2

/**
 * Both fields are private and fixed at construction.
 */
data class ReviewNoteRequest(
    @c_2("requestId") private val requestId: String,
    @c_2("score") private val score: Int
)
