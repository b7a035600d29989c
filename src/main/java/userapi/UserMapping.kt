package userapi

import logging.Logger2 as Logger
import app.userinfo2.Civility
import app.userinfo2.User

/**
 * Throws NullPointerException if lastName, firstName or emailAddress is null; a bad address
 * becomes null instead.
 */
fun UserResponse.toDomain(): User {
    // Null or missing boolean flags map to false; the alert e-mail flags come with the user's
    // preferences, read apart.
    return User(
        accountReference = accountReference,
        connectId = connectId,
        civility = Civility.fromTitle(title),
        lastName = lastName!!,
        firstName = firstName!!,
        birthDate = birthDate,
        email = emailAddress!!,
        address = runCatching { address!!.toDomain() }.getOrNull(),
        lastModificationDate = lastModificationDate,
        isDead = isDead == true,
        // Consents that fail to map are logged and skipped
        consents = if (consents == null) emptyList() else consents.mapNotNull {
            try {
                it.toDomain()
            } catch (e: Exception) {
                // The raw ConsentResponse is logged alongside the wrapped cause.
                Logger.logError(ConsentResponse::class.simpleName ?: "Unknown", it, Exception(e))
                // Returning null lets mapNotNull drop this consent, keeping the others.
                null
            }
        },
        identityDataVerified = identityDataVerified == true,
        emailAddressVerified = emailAddressVerified == true,
        infoTrafficEmail = false,
        elevatorEmail = false,
        mobileNumber = mobileNumber,
        sigReference = sigReference,
    )
}
