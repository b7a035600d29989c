package app.network.request

import n00.c_2

/**
 * The favorites property is tagged favoritePlaces, not its own name.
 */
data class MessageRequest(
    @c_2("message") private val message: String,
    @c_2("favoritePlaces") private val favorites: List<FavoriteRequest>
)
