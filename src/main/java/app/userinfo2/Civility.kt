package app.userinfo2

/**
 * The user's title. The local entity stores it by name (see toEncryptedEntity).
 */
enum class Civility {
    M,
    F;

    companion object {
        /** Reads back a stored title; null or an unknown title gives null. */
        fun fromTitle(title: String?): Civility? = entries.firstOrNull { it.name == title }
    }
}
