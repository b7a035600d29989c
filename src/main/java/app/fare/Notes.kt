package app.fare

import n00.c_2

/**
 * Both fields are non-null String with no default.
 */
data class Notes(
    @c_2("code") val code: String,
    @c_2("description") val description: String
)
