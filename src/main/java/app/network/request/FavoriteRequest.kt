package app.network.request

import n00.c_2

/**
 * All fields are private, so values are set only through the constructor.
 */
data class FavoriteRequest(
    @c_2("id") private val id: String,
    @c_2("label") private val label: String,
    @c_2("address") private val address: String,
    @c_2("city") private val city: String
)
