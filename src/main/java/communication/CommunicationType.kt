package communication

/**
 * A channel through which the account holder agrees to be contacted. The server takes each channel
 * by its name.
 */
enum class CommunicationType {
    MAIL,
    NOTIF,
}
