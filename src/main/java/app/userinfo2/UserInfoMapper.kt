/*
 * Converts a user account into a display model for the authenticated user and into a storage
 * entity. In the entity, names, email, mobile number and birth date pass through the given cipher,
 * while flags, ids and dates are copied unchanged. Consents that fail conversion are logged and
 * left out instead of failing the whole mapping.
 */
package app.userinfo2

import app.user.model.AuthenticatedUser
import app.crypto.SecureStringCipher
import app.util.formatWithPattern
import com.app.idfm.feature.userinfo.core.data.local.entities.IdfmUserEntity
import logging.Logger2 as Logger

/**
 * accountReference that is null becomes 0, and a non-numeric one throws NumberFormatException.
 * Phone, picture and preferences are always null in this model, and it holds no transit passes.
 */
internal fun UserAccount.toUserInfoModel(): AuthenticatedUser.StopAreaModel = with(this) {
    AuthenticatedUser.StopAreaModel(
        id = accountReference?.toLong() ?: 0L,
        lastName = lastName,
        firstName = firstName,
        email = email,
        phone = null,
        imageUrl = null,
        birthdate = birthDate?.formatWithPattern("dd-MM-yyyy"),
        address = address?.toAddressDto(),
        preferences = null,
        transitPasses = emptySet(),
    )
}

internal fun UserAccount.toEncryptedEntity(encryption: SecureStringCipher): IdfmUserEntity = with(this) {
    IdfmUserEntity(
        firstName = encryption.encrypt(firstName),
        lastName = encryption.encrypt(lastName),
        email = encryption.encrypt(email),
        birthDate = birthDate?.time?.toString()?.let(encryption::encrypt),
        infoTrafficEmail = infoTrafficEmail,
        elevatorEmail = elevatorEmail,
        connectId = connectId,
        accountReference = accountReference,
        title = civility?.name,
        addressEntity = address?.toEncryptedAddress(encryption),
        isDead = isDead,
        emailAddressVerified = emailAddressVerified,
        identityDataVerified = identityDataVerified,
        lastModificationDate = lastModificationDate,
        consentsList = consents.mapNotNull { consent ->
            try {
                // A consent whose conversion throws is logged with the consent and the wrapped
                // cause. It then becomes null, so mapNotNull drops it and the other consents are
                // still stored.
                consent.toConsentDto()
            } catch (e: Exception) {
                Logger.logError(
                    UserConsent::class.simpleName ?: "Unknown",
                    consent,
                    Exception(e),
                )
                null
            }
        },
        mobileNumber = mobileNumber?.let(encryption::encrypt),
        sigReference = sigReference,
    )
}
