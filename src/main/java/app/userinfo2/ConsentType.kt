package app.userinfo2

/**
 * The consents a user gives about the communications he receives. Stored and sent by name.
 */
enum class ConsentType {
    AGREE_COMMERCIAL_COMMUNICATION,
    DONT_AGREE_INSTITUTIONAL_COMMUNICATION,
}
