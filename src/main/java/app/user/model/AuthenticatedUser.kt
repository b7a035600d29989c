package app.user.model

/**
 * The signed-in user as the account, alerting and my-space code reads it, whichever account
 * server it came from.
 */
sealed class AuthenticatedUser {

    /**
     * The user's profile: identity, contact details, postal address, journey preferences and the
     * transit passes registered on the account. birthdate is the server's text form.
     */
    data class StopAreaModel(
        val id: Long,
        val lastName: String,
        val firstName: String,
        val email: String,
        val phone: String?,
        val imageUrl: String?,
        val birthdate: String?,
        val address: AddressDto?,
        val preferences: UserPreferences?,
        val transitPasses: Set<TransitPassId>,
    ) : AuthenticatedUser()
}
