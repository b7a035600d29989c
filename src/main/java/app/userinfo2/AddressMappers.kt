package app.userinfo2

import app.user.model.AddressDto
import app.crypto.SecureStringCipher
import app.userinfo.UserAddressEntity

fun IdfmUserAddress.toAddressDto(): AddressDto {
    // The complements that are given are joined with spaces; with none it is empty.
    val complements = listOfNotNull(
        complement, complement2, complement3
    ).joinToString(" ")
    // The geocoded parts (street number, route, locality) stay null.
    return AddressDto(
        streetNumber = null,
        route = null,
        locality = null,
        address = street,
        addressDetail = complements,
        zipcode = postalCode,
        city = city,
        country = this.country
    )
}

/**
 * Null complements stay null and are not encrypted; every other field goes through encrypt.
 */
fun IdfmUserAddress.toEncryptedAddress(isCrypto: SecureStringCipher): UserAddressEntity = UserAddressEntity(
    street = isCrypto.encrypt(street),
    complement = complement?.let { isCrypto.encrypt(it) },
    complement2 = complement2?.let { isCrypto.encrypt(it) },
    complement3 = complement3?.let { isCrypto.encrypt(it) },
    city = isCrypto.encrypt(city),
    postalCode = isCrypto.encrypt(postalCode),
    country = isCrypto.encrypt(country)
)
