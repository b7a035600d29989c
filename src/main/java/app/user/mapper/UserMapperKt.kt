package app.user.mapper

import address.Address
import app.preferences.UserResponse
import app.user.model.AddressDto
import app.user.model.AuthenticatedUser
import app.user.model.TransitPassId
import app.user.model.UserPreferences
import app.util.nullIfBlank
import com.calberio.repository.authentication.data.model.UserEntity

/**
 * streetNumber, route and locality are always null here. Only the single address line, city,
 * country, detail and postal code carry over from Address.
 */
fun Address.toAddressModel(): AddressDto {
    return AddressDto(
        streetNumber = null,
        route = null,
        locality = null,
        address,
        city,
        country,
        detail,
        postalCode
    )
}

/**
 * Each field goes through nullIfBlank, and a null field stays null without the call.
 */
fun UserResponse.toAddress(): Address {
    return Address(
        address?.nullIfBlank(),
        addressDetail?.nullIfBlank(),
        postalCode?.nullIfBlank(),
        city?.nullIfBlank(),
        country?.nullIfBlank()
    )
}

/**
 * email!! throws NullPointerException when the response has no email. Missing names become empty
 * strings. The passes arrive untyped (JSON objects as maps): a pass without a text id is dropped.
 */
fun UserResponse.toUserEntity(): UserEntity {
    return UserEntity(
        id = id,
        lastName = lastName.orEmpty(),
        firstName = firstName.orEmpty(),
        email = email!!,
        phone = phone,
        imageUrl = imageUrl,
        birthdate = birthDate,
        registeredTransitPassesIds = transitPasses.mapNotNull { (it as? Map<*, *>)?.get("id") as? String },
        address = toAddress()

    )
}

/**
 * Pass ids go into a set, so duplicate ids in the entity collapse into one TransitPassId.
 */
fun UserEntity.toDomainUser(userPreferences: UserPreferences): AuthenticatedUser.StopAreaModel {
    return AuthenticatedUser.StopAreaModel(
        id = id,
        lastName = lastName,
        firstName = firstName,
        email = email,
        phone = phone,
        imageUrl = imageUrl,
        birthdate = birthdate,
        address = address?.toAddressModel(),
        preferences = userPreferences,
        transitPasses = registeredTransitPassesIds.map { TransitPassId(it) }.toSet()
    )
}
