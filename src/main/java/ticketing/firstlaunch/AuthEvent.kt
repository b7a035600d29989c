package ticketing.firstlaunch

/**
 * What the first-launch screen does next: open the ticket recovery screen for a signed-in user,
 * or ask for login.
 */
enum class AuthEvent {
    RECOVERY,
    AUTHENTICATION,
}
