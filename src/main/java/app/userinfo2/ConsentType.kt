package app.userinfo2

/**
 * The consents a user gives about the communications he receives. Stored and sent by name.
 */
enum class ConsentType {
    AGREE_COMMERCIAL_COMMUNICATION,
    DONT_AGREE_INSTITUTIONAL_COMMUNICATION;

    companion object {
        /** The consent the server names [value]; null for a name this app does not know. */
        fun fromString(value: String): ConsentType? = entries.firstOrNull { it.name == value }
    }
}
