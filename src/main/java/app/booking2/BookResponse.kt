package app.booking2

import n00.c_2

/**
 * Both fields default to null, and message is private, so it cannot be read outside this class.
 */
data class BookResponse(
    @c_2("bookingId")
    val bookingId: String? = null,

    @c_2("message")
    private val message:   String? = null
)
